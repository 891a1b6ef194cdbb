// Stand-in for ML Kit language identification (com.google.mlkit:language-id, not served): the optimaize language-detector names the language, "und" when it can't tell.
package com.google.mlkit.nl.languageid;

public final class LanguageIdentification {
    private LanguageIdentification() {}

    public static LanguageIdentifier getClient() {
        return new LanguageIdentifier();
    }
}
