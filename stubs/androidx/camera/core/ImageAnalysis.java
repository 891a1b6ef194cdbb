// Stand-in for androidx.camera.core.ImageAnalysis (CameraX, not served at the versions tried): while bound with an analyzer, hands it the stand-in camera's frames one at a time (the next after the previous is closed).
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.Image;

import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Unlike CameraX, which streams buffers from the camera, this stub decodes the shot file again for
 * each frame. The first frame comes at once and each later one 100 ms after the previous frame is
 * closed. When no shot decodes, delivery stops until setAnalyzer or a rebind.
 */
public final class ImageAnalysis extends UseCase {
    private static final long FRAME_INTERVAL_MS = 100;

    private Executor executor;
    private Analyzer analyzer;
    private int generation;

    private ImageAnalysis() {}

    public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
        generation++;
        if (bound) nextFrame(generation, 0);
    }

    public synchronized void clearAnalyzer() {
        analyzer = null;
        generation++;
    }

    @Override
    synchronized void onBind() {
        super.onBind();
        generation++;
        if (analyzer != null) nextFrame(generation, 0);
    }

    @Override
    synchronized void onUnbind() {
        super.onUnbind();
        generation++;
    }

    private synchronized void nextFrame(int gen, long delayMs) {
        if (gen != generation || analyzer == null) return;
        Analyzer target = analyzer;
        try {
            executor.execute(() -> {
                try {
                    Thread.sleep(delayMs);
                } catch (InterruptedException e) {
                    return;
                }
                Bitmap frame = StandInCamera.frame();
                synchronized (this) {
                    if (gen != generation || frame == null) return;
                }
                target.analyze(new Frame(frame, () -> nextFrame(gen, FRAME_INTERVAL_MS)));
            });
        } catch (RejectedExecutionException ignored) {
            // The executor was shut down: no more frames.
        }
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }

    /** A frame backed by a bitmap. */
    private static final class Frame implements ImageProxy {
        private final Bitmap bitmap;
        private final Runnable onClose;
        private final long timestamp = System.nanoTime();
        private boolean closed;

        Frame(Bitmap bitmap, Runnable onClose) {
            this.bitmap = bitmap;
            this.onClose = onClose;
        }

        @Override
        public void close() {
            synchronized (this) {
                if (closed) return;
                closed = true;
            }
            onClose.run();
        }

        @Override public int getWidth() { return bitmap.getWidth(); }
        @Override public int getHeight() { return bitmap.getHeight(); }
        @Override public Bitmap toBitmap() { return bitmap; }

        @Override
        public ImageInfo getImageInfo() {
            return new ImageInfo() {
                // This is always 0 here, whereas CameraX reports the rotation that would bring the
                // frame upright.
                @Override public int getRotationDegrees() { return 0; }
                @Override public long getTimestamp() { return timestamp; }
            };
        }

        @Override
        public Image getImage() {
            return new BitmapImage(bitmap, timestamp);
        }
    }

    /** An android.media.Image that hands its pixels to ML Kit's stand-in as a bitmap. */
    private static final class BitmapImage extends Image implements InputImage.BitmapSource {
        private final Bitmap bitmap;
        private final long timestamp;

        BitmapImage(Bitmap bitmap, long timestamp) {
            this.bitmap = bitmap;
            this.timestamp = timestamp;
        }

        @Override public Bitmap getBitmap() { return bitmap; }
        /**
         * CameraX analysis frames default to YUV_420_888 with three planes, whereas this image
         * reports RGBA and has no planes, so code that reads planes gets nothing.
         */
        @Override public int getFormat() { return android.graphics.ImageFormat.FLEX_RGBA_8888; }
        @Override public int getWidth() { return bitmap.getWidth(); }
        @Override public int getHeight() { return bitmap.getHeight(); }
        @Override public long getTimestamp() { return timestamp; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public Plane[] getPlanes() { return new Plane[0]; }
        @Override public Rect getCropRect() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
        @Override public void close() {}
    }
}
