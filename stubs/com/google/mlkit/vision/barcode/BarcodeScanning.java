// Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScanning (not on the class path): clients hand on to ZXing.
package com.google.mlkit.vision.barcode;

public final class BarcodeScanning {
    private BarcodeScanning() {}

    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }
}
