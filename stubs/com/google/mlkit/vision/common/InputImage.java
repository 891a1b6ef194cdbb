// Stand-in for ML Kit's com.google.mlkit.vision.common.InputImage (not on the class path): an image to recognize, held as a bitmap.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.Image;

public class InputImage {
    private final Bitmap bitmap;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, rotationDegrees);
    }

    /** Takes frames whose Image can hand out its pixels as a bitmap (the camera stand-in's frames). */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        if (!(image instanceof BitmapSource)) {
            throw new IllegalArgumentException("Only bitmap-backed frames are supported");
        }
        return new InputImage(((BitmapSource) image).getBitmap(), rotationDegrees);
    }

    public int getWidth() { return bitmap.getWidth(); }
    public int getHeight() { return bitmap.getHeight(); }
    public int getRotationDegrees() { return rotationDegrees; }

    /** The bitmap turned upright by the rotation. */
    public Bitmap getBitmapInternal() {
        if (rotationDegrees % 360 == 0) return bitmap;
        Matrix m = new Matrix();
        m.postRotate(rotationDegrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /** A frame that carries its pixels as a bitmap. */
    public interface BitmapSource {
        Bitmap getBitmap();
    }
}
