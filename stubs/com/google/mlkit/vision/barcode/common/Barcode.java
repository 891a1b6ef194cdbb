// Stand-in for ML Kit's com.google.mlkit.vision.barcode.common.Barcode (not on the class path): one decoded barcode.
package com.google.mlkit.vision.barcode.common;

public class Barcode {
    public static final int FORMAT_UNKNOWN = -1;
    public static final int FORMAT_EAN_13 = 32;

    private final String rawValue;
    private final String zxingFormat;

    public Barcode(String rawValue, String zxingFormat) {
        this.rawValue = rawValue;
        this.zxingFormat = zxingFormat;
    }

    public String getRawValue() { return rawValue; }
    public String getDisplayValue() { return rawValue; }
    public int getFormat() { return "EAN_13".equals(zxingFormat) ? FORMAT_EAN_13 : FORMAT_UNKNOWN; }
}
