// Stand-in for ML Kit language identification (com.google.mlkit:language-id, not served): the optimaize language-detector names the language, "und" when it can't tell.
package com.google.mlkit.nl.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.base.Optional;
import com.optimaize.langdetect.LanguageDetector;
import com.optimaize.langdetect.LanguageDetectorBuilder;
import com.optimaize.langdetect.i18n.LdLocale;
import com.optimaize.langdetect.ngram.NgramExtractors;
import com.optimaize.langdetect.profiles.LanguageProfileReader;
import com.optimaize.langdetect.text.CommonTextObjectFactories;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class LanguageIdentifier {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private static LanguageDetector detector;

    private static synchronized LanguageDetector detector() throws IOException {
        if (detector == null) {
            detector = LanguageDetectorBuilder.create(NgramExtractors.standard())
                    .withProfiles(new LanguageProfileReader().readAllBuiltIn())
                    .build();
        }
        return detector;
    }

    /**
     * Unlike ML Kit's identifier, this class has no close(), and the verdict comes from
     * optimaize's built-in profiles rather than ML Kit's model and confidence threshold.
     */
    public Task<String> identifyLanguage(String text) {
        return Tasks.call(EXECUTOR, () -> {
            Optional<LdLocale> locale = detector().detect(
                    CommonTextObjectFactories.forDetectingOnLargeText().forText(text));
            return locale.isPresent() ? locale.get().getLanguage() : "und";
        });
    }
}
