// Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScanner (not on the class path): decodes with ZXing core's MultiFormatReader.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BarcodeScanner implements java.io.Closeable {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    BarcodeScanner() {}

    public Task<List<Barcode>> process(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        return Tasks.call(EXECUTOR, () -> decode(bitmap));
    }

    @Override
    public void close() {}

    private static List<Barcode> decode(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        try {
            Result result = new MultiFormatReader().decode(binary, Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE));
            // At most one barcode is returned per image, where ML Kit lists every barcode it
            // finds.
            return Collections.singletonList(new Barcode(result.getText(), result.getBarcodeFormat().name()));
        } catch (NotFoundException e) {
            return Collections.emptyList();
        }
    }
}
