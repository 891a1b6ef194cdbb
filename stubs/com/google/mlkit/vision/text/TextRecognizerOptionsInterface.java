// Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognizerOptionsInterface (not on the class path).
package com.google.mlkit.vision.text;

public interface TextRecognizerOptionsInterface {
}
