/*
 * One class plays several roles chosen by kind: a request description built from an Intent (kind
 * 0), a string builder that chains named entries (kind 6, with entries of kind 5), and a provider
 * whose get builds presenters or an interactor from two other providers (kinds 10 to 13 and any
 * other value). The same three fields carry different data for each role, so kind must match how
 * the fields were filled before toString or get is called. For kind 6, the keySpec constructor
 * creates the list head, each append adds a tail entry, and toString walks the chain.
 */
package app.factory

import android.content.Context
import android.content.Intent
import android.net.Uri
import appsession.AnalyticsTracker
import appsession.BookActions
import app.zentenor.LibraryViewModel
import app.listeners.KeyHandlers
import me.solrodor.kippi.businesslogic.interactor.CustomTabsInteractor
import me.solrodor.kippi.view.addtags.AddTagsPresenter
import me.solrodor.kippi.view.camera.CameraPresenter
import me.solrodor.kippi.view.zentenor.ZentenorFragment
import me.solrodor.kippi.view.filter.FilterPresenter
import me.solrodor.kippi.view.menu.MenuPresenter
import di.internal.Provider as ValueProvider
import java.util.Arrays

// These Dagger factories share one class, told apart by kind. The copies of library internals kept in
// MultiTypeHolderWithLibraryCopies.kt (Lottie masks, Play services auth call, datatransport, Firebase
// encoders) are not part of it: the libraries have them.
open class MultiTypeHolder : ValueProvider<Any> {
    // Selects which role this instance plays; the constructors set it.
    var kind = 0

    /**
     * Their meaning depends on kind: for 0 they hold uri, action and mime type; for 6 the list
     * head, label and tail; for an entry its value, name and next entry; for providers second and
     * third are the inputs to get.
     */
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(keySpec: String?) {
        kind = 6
        // The head placeholder holds no entry; first keeps the head for toString while third
        // tracks the tail, so append links without walking the list.
        third = MultiTypeHolder(5)
        first = third
        second = keySpec
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(intent: Intent) : this(intent.data, intent.action, intent.type, 0)

    fun append(key: Comparable<*>?, value: String?) {
        // Links the new entry after the current tail, then makes it the tail; only works on a
        // holder built with the keySpec constructor, since third must already be a
        // MultiTypeHolder.
        val entry = MultiTypeHolder(5)
        (third as MultiTypeHolder).third = entry
        third = entry
        entry.first = key
        entry.second = value
    }

    override fun toString(): String {
        when (kind) {
            6 -> {
                val result = StringBuilder(32)
                result.append(second as String?).append('{')
                // Entries are chained after the head placeholder.
                var h = (first as MultiTypeHolder).third as MultiTypeHolder?
                var separator = ""
                // Example: keySpec "Spec", then append(7, "x") and append(8, null), gives
                // "Spec{x=7, 8}".
                while (h != null) {
                    val value = h.first
                    result.append(separator)
                    val name = h.second as String?
                    if (name != null) {
                        result.append(name)
                        result.append('=')
                    }
                    if (value != null && value.javaClass.isArray) {
                        // Wrapping the value in a one-element array lets deepToString format
                        // nested and primitive arrays; the trim drops the outer brackets, so
                        // intArrayOf(1, 2) prints as [1, 2].
                        val valueString = Arrays.deepToString(arrayOf<Any?>(value))
                        result.append(valueString, 1, valueString.length - 1)
                    } else {
                        result.append(value)
                    }
                    h = h.third as MultiTypeHolder?
                    separator = ", "
                }
                return result.append('}').toString()
            }
            0 -> {
                // Example: an Intent with only action VIEW yields "NavDeepLinkRequest{ action=VIEW
                // }".
                val builder = StringBuilder("NavDeepLinkRequest{")
                val uri = first as Uri?
                if (uri != null) {
                    builder.append(" uri=")
                    builder.append(uri.toString())
                }
                val action = second as String?
                if (action != null) {
                    builder.append(" action=")
                    builder.append(action)
                }
                val mimetype = third as String?
                if (mimetype != null) {
                    builder.append(" mimetype=")
                    builder.append(mimetype)
                }
                builder.append(" }")
                return builder.toString()
            }
            else -> {
                return super.toString()
            }
        }
    }

    /**
     * kind picks the object built from the providers in second and third. Every kind not listed falls into the last branch.
     */
    override fun get(): Any {
        // Each call asks both providers for a value and casts it, so a provider of the wrong type
        // fails here with ClassCastException.
        return when (kind) {
            10 -> {
                val model = (second as ValueProvider<*>).get() as BookActions
                val biLogger = (third as ValueProvider<*>).get() as AnalyticsTracker
                AddTagsPresenter(biLogger, model)
            }
            11 -> {
                val biLogger = (second as ValueProvider<*>).get() as AnalyticsTracker
                val keyListener = (third as ValueProvider<*>).get() as KeyHandlers
                CameraPresenter(biLogger, keyListener)
            }
            12 -> {
                val context = (second as ValueProvider<*>).get() as Context
                val fragment = (third as ValueProvider<*>).get() as ZentenorFragment
                // Only the fragment's lifecycle is handed on, not the fragment itself.
                CustomTabsInteractor(context, fragment.lifecycle)
            }
            13 -> {
                val model = (second as ValueProvider<*>).get() as BookActions
                val biLogger = (third as ValueProvider<*>).get() as AnalyticsTracker
                FilterPresenter(biLogger, model)
            }
            else -> {
                val model = (second as ValueProvider<*>).get() as LibraryViewModel
                val biLogger = (third as ValueProvider<*>).get() as AnalyticsTracker
                MenuPresenter(model)
            }
        }
    }
}
