/*
 * Wraps ML Kit language identification as a suspend call: detectLanguage suspends until the
 * identification task succeeds, is cancelled or fails, then resumes with a language code or null.
 * One lazily made client is reused by calls on this instance.
 */
package app.ocr

import android.util.Log
import app.encoders.LogTags
import com.google.mlkit.nl.languageid.LanguageIdentification
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class LanguageDetector {
    private val client by lazy { LanguageIdentification.getClient() }

    /**
     * Returns a language code, or null when the language is undetermined, the task is cancelled or
     * fails, or setup throws.
     */
    suspend fun detectLanguage(str: String): String? {
        return suspendCancellableCoroutine { cont ->
            try {
                val identifier = client
                val task = identifier.identifyLanguage(str)
                // ML Kit reports an undetermined language as "und", which is turned into null
                // here.
                task.addOnSuccessListener { language ->
                    if (language == "und"){
                        Log.e(LogTags.tag(this), "Can't identify language. text: $str")
                        cont.resume(null)
                    } else {
                        Log.d(LogTags.tag(this), "Language detected successfully - $language")
                        cont.resume(language)
                    }
                }.addOnCanceledListener {
                    // Cancellation and failure both give null, the same as an undetermined result.
                    cont.resume(null)
                }.addOnFailureListener {
                    cont.resume(null)
                }
            } catch (e: Exception) {
                cont.resume(null)
            }
        }
    }

}
