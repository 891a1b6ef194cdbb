/*
 * Defines analytics events as subclasses of one open base class. Each subclass fixes an event name
 * and turns its constructor values into a Bundle of parameters. A caller builds an event and hands
 * it to EventLogger, which reads eventName and toBundle() and forwards both to Firebase Analytics.
 * Events without parameters keep the base toBundle; the others map each field to a snake_case key,
 * some after a conversion.
 */
package analytics

import android.os.Bundle

import androidx.core.os.bundleOf

import camera.capture.CaptureUtils

import me.solrodor.kippi.businesslogic.model.Selectable

/**
 * eventName is the name reported to analytics, and every subclass passes a fixed literal, so each
 * subclass maps to exactly one event name.
 */
open class AnalyticsEvent(val eventName: String) {
    open fun toBundle(): Bundle {
        // Bundle.EMPTY is one shared instance, so every event that keeps this default returns the
        // same object.
        return Bundle.EMPTY
    }

    class BookNotFoundEvent(val isbn: String) : AnalyticsEvent("book_not_found") {
        override fun toBundle(): Bundle {
            return bundleOf(
                "isbn" to isbn
            )
        }
    }

    class IsbnScanCompletedEvent(val title: String, val isbn: String?) :
        AnalyticsEvent("isbn_scan_completed") {
        override fun toBundle(): Bundle {
            // A null isbn is still written, as a null string under the isbn key, so the key is
            // present either way.
            return bundleOf(
                "title" to title,
                "isbn" to isbn
            )
        }
    }

    class SearchOnlineStartedEvent(val query: String?) :
        AnalyticsEvent("search_online_started") {
        override fun toBundle(): Bundle {
            return bundleOf(
                "query" to query
            )
        }
    }

    /**
     * rawPublishDate carries the unparsed date text next to the query that produced it, and a null
     * date is stored under its key as null.
     */
    class EditionParsingFailedEvent(val query: String, val rawPublishDate: String?) :
        AnalyticsEvent("edition_parsing_failed") {
        override fun toBundle(): Bundle {
            return bundleOf(
                "query" to query,
                "raw_publish_date" to rawPublishDate
            )
        }
    }

    class ClipSourceBookSelectedEvent(val title: String) : AnalyticsEvent("clip_source_book_selected") {
        override fun toBundle(): Bundle {
            return bundleOf(
                "title" to title
            )
        }
    }

    /**
     * These three events have no fields and inherit the empty toBundle, so only their names are
     * reported.
     */
    class TakePhotoButtonClickEvent : AnalyticsEvent("take_photo_button_click")
    class TakeAnotherPhotoButtonClickEvent : AnalyticsEvent("take_another_photo_button_click")
    class GalleryImageSelectedEvent : AnalyticsEvent("gallery_image_selected")

    class AddNewClipSaveButtonClickEvent(
        val characterCount: Int,
        val wordCount: Int,
        val tagsCount: Int,
        val source: String,
        val languageCode: String?
    ) : AnalyticsEvent("add_new_clip_save_button_click") {

        /**
         * Each label is a camelCase form of its constant, e.g. TAKE_PHOTO gives takePhoto. The
         * source parameter is a plain String, so the constructor does not restrict it to these
         * labels.
         */
        enum class ShareSource(val label: String) {
            SHARE_TEXT("shareText"),
            SHARE_IMAGE("shareImage"),
            TAKE_PHOTO("takePhoto"),
            DEVICE_PHOTO("devicePhoto"),
            FREE_TEXT("freeText"),
            EDIT("edit")
        }

        override fun toBundle(): Bundle {
            return bundleOf(
                "character_count" to characterCount,
                "word_count" to wordCount,
                "tags_count" to tagsCount,
                "source" to source,
                "language_Code" to languageCode
            )
        }
    }

    /**
     * Only the length of tagText is reported, never the tag itself, so a tag "poetry" yields
     * character_count 6.
     */
    class NewTagOkButtonClickEvent(val tagText: String) :
        AnalyticsEvent("new_tag_ok_button_click") {
        override fun toBundle(): Bundle {
            return bundleOf(
                "character_count" to tagText.length
            )
        }
    }

    class ClipSharedEvent(
        val characterCount: Int,
        val wordCount: Int,
        val tagsCount: Int,
        val medium: Int,
        val clippitLogoEnabled: Boolean,
        val shareTargetPackageName: String?
    ) : AnalyticsEvent("clip_shared") {

        override fun toBundle(): Bundle {
            // medium arrives as an Int and is passed through CaptureUtils.describeSourceType, so
            // the bundle holds that call's result rather than the raw number.
            return bundleOf(
                "character_count" to characterCount,
                "word_count" to wordCount,
                "tags_count" to tagsCount,
                "medium" to CaptureUtils.describeSourceType(medium),
                "clippit_logo_enabled" to clippitLogoEnabled,
                "share_target_package_name" to shareTargetPackageName
            )
        }
    }

    class ShareButtonClickEvent(
        val characterCount: Int,
        val wordCount: Int,
        val tagsCount: Int,
        val medium: Int,
        val clippitLogoEnabled: Boolean
    ) : AnalyticsEvent("share_button_click") {
        override fun toBundle(): Bundle {
            return bundleOf(
                "character_count" to characterCount,
                "word_count" to wordCount,
                "tags_count" to tagsCount,
                "medium" to CaptureUtils.describeSourceType(medium),
                "clippit_logo_enabled" to clippitLogoEnabled
            )
        }
    }

    class BackupCompletedEvent(
        val success: Boolean,
        val zentenorCount: Int,
        val tagsCount: Int,
        val reason: String?,
        val details: String?
    ) : AnalyticsEvent("backup_completed") {
        override fun toBundle(): Bundle {
            return bundleOf(
                "success" to success,
                "zentenor_count" to zentenorCount,
                "tags_count" to tagsCount,
                "reason" to reason,
                "details" to details
            )
        }
    }

    /**
     * The filter kind is reported under the key type, using the value of its analyticsName().
     */
    class FilterClickEvent(val checked: Boolean, val filterType: Selectable.ItemKinds) :
        AnalyticsEvent("filter_click") {
        override fun toBundle(): Bundle {
            return bundleOf(
                "checked" to checked,
                "type" to filterType.analyticsName()
            )
        }
    }

    class TakeSurveyButtonClickEvent : AnalyticsEvent("take_survey_button_click")
    class TakeSurveyLaterButtonClickEvent : AnalyticsEvent("take_survey_later_button_click")

    class RestoreStartEvent(
        val zentenorCount: Int,
        val tagsCount: Int,
        val restoreMethod: String?,
    ) : AnalyticsEvent("restore_start") {
        override fun toBundle(): Bundle {
            // The keys are listed in a different order from the constructor parameters, but Bundle
            // lookups go by key, so the order does not change the parameters.
            return bundleOf(
                "restore_method" to restoreMethod,
                "zentenor_count" to zentenorCount,
                "tags_count" to tagsCount
            )
        }
    }
}
