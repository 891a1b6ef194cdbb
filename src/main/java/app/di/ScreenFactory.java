/*
 * Provider that builds a fresh LanguageDetector, KeyHandlers or WindowSizeClassifier per get(),
 * selected by caseIndex, with no input provider.
 */
package app.di;

import di.internal.Provider;

import app.listeners.KeyHandlers;
import app.ocr.LanguageDetector;
import app.window.WindowSizeClassifier;
import app.encoders.LogTags;

// caseIndex selects which object get() builds
public final class ScreenFactory implements Provider {
    public final int caseIndex;
    public final LogTags module;

    public ScreenFactory(LogTags module, int caseIndex) {
        this.caseIndex = caseIndex;
        this.module = module;
    }

    @Override
    public final Object get() {
        int caseIndex = this.caseIndex;
        final LogTags module = this.module;
        switch (caseIndex) {
            case 0:
                // getClass() only null-checks module; a null module throws NullPointerException in
                // every case.
                module.getClass();
                return new LanguageDetector();
            case 1:
                module.getClass();
                return new KeyHandlers();
            // Any index other than 0 and 1 builds a WindowSizeClassifier.
            default:
                module.getClass();
                return new WindowSizeClassifier();
        }
    }
}
