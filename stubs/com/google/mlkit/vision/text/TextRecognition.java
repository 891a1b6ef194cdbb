// Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognition (not on the class path): clients hand on to Debian's tesseract-ocr.
package com.google.mlkit.vision.text;

public final class TextRecognition {
    private TextRecognition() {}

    public static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        return new TextRecognizer();
    }
}
