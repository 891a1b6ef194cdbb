// MultiTypeHolder with the copies of library internals that share its class and that nothing reaches; out of the build.
// The app's factories are in MultiTypeHolder.kt.
package app.factory

import android.accounts.Account
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import appsession.AnalyticsTracker
import appsession.BookActions
import authcall.AuthResults
import authcall.AuthServiceCall
import authcall.AuthServiceException
import backend.BackendContextFactory
import app.zentenor.LibraryViewModel
import com.google.android.gms.internal.auth.p1_2
import com.google.android.gms.internal.auth.z_2
import encoders.EncodingFailure
import encoders.ObjectValueEncoder
import inject.ProviderFactory
import app.listeners.KeyHandlers
import me.solrodor.kippi.businesslogic.interactor.CustomTabsInteractor
import me.solrodor.kippi.view.addtags.AddTagsPresenter
import me.solrodor.kippi.view.camera.CameraPresenter
import me.solrodor.kippi.view.zentenor.ZentenorFragment
import me.solrodor.kippi.view.filter.FilterPresenter
import me.solrodor.kippi.view.menu.MenuPresenter
import messages.EventRecord
import messages.ProtoWriterContext
import provision.ValueProvider
import shapes.ShapeMask
import timing.TimeSource
import tostring.FlaggedValueHolder
import transportapi.PayloadEncoding
import transportapi.PayloadTransformer
import transportinject.InstanceFactory
import transportruntime.EncodedTransport
import transportruntime.TransportDestination
import transportruntime.TransportDispatcher
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays

/**
 * One class plays several roles, chosen by kind. The meaning of first, second and third depends on
 * that role, and every method casts them blindly. Kind 0 describes a deep-link request, kind 1
 * holds shape-mask animations, kind 5 is one entry of a linked chain, kind 6 is a named string
 * builder over such a chain, and kinds 3 and 10 to 13 (and any other kind) act as providers in
 * get(). Calling a method that belongs to another role fails with a ClassCastException.
 */
open class MultiTypeHolder : InstanceFactory<Any>, AuthServiceCall, ProviderFactory<Any> {
    // Selects which role this instance plays; the constructors set it.
    var kind = 0

    /**
     * These are untyped slots; see each constructor and method for what a given role keeps in
     * them.
     */
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Kind 1 keeps the source list in third and builds two parallel lists with the same index as
     * the masks: first holds each path animation and second holds each opacity animation. Every
     * element must be a ShapeMask. An empty list leaves both lists empty.
     */
    constructor(messages: List<*>) {
        kind = 1

        third = messages

        first = ArrayList<Any?>(messages.size)
        second = ArrayList<Any?>(messages.size)

        for (i in messages.indices) {
            (first as MutableList<Any?>).add((messages[i] as ShapeMask).path.createAnimation())
            val opacity = (messages[i] as ShapeMask).opacity
            (second as MutableList<Any?>).add(opacity.createAnimation())
        }
    }

    /**
     * Kind 6 starts with one empty kind-5 head entry that first and third both point to, and
     * second holds the name. first stays on the head, while third moves to the newest entry as
     * append adds more. For that reason toString starts reading after the head.
     */
    constructor(keySpec: String?) {
        kind = 6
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

    /**
     * Kind 0 stores the intent's data URI, action and MIME type in that order, matching the fields
     * printed by branch 0 of toString.
     */
    constructor(intent: Intent) : this(intent.data, intent.action, intent.type, 0)

    @Throws(AuthServiceException::class, IOException::class)
    override fun callAuthService(service: IBinder?): Any? {
        val account = first as Account?
        val scope = second as String?
        val options = third as Bundle?
        val authManager: p1_2? = if (service == null) {
            null
        } else {
            val local = service.queryLocalInterface("com.google.android.auth.IAuthManagerService")
            if (local is p1_2) local else z_2(service)
        }
        // A null service leaves authManager null, so the !! throws NullPointerException. A null
        // reply bundle becomes an IOException.
        val bundle = authManager!!.i(account, scope, options)
            ?: throw IOException("Service call returned null")
        return AuthResults.fromBundle(bundle)
    }

    /**
     * first must be the set of supported encodings. An unsupported encoding throws
     * IllegalArgumentException naming the encoding and listing the set; otherwise the transport
     * gets destination second and dispatcher third.
     */
    fun <T> createTransport(
        name: String?,
        encoding: PayloadEncoding?,
        transformer: PayloadTransformer<T, ByteArray>?
    ): EncodedTransport<T> {
        if (!(first as Set<*>).contains(encoding)) {
            throw IllegalArgumentException(
                String.format(
                    "%s is not supported byt this factory. Supported encodings are: %s.",
                    encoding,
                    first as Set<*>
                )
            )
        }
        return EncodedTransport(
            second as TransportDestination?,
            name,
            encoding,
            transformer,
            third as TransportDispatcher?
        )
    }

    /**
     * The new entry is linked after the current tail and then becomes the tail, so entries keep
     * their insertion order. key is stored in entry.first, which toString prints as the value, and
     * value is stored in entry.second, which is printed before '='. So append(3, "count") prints
     * "count=3".
     */
    fun append(key: Comparable<*>?, value: String?) {
        val entry = MultiTypeHolder(5)
        (third as MultiTypeHolder).third = entry
        third = entry
        entry.first = key
        entry.second = value
    }

    @Suppress("UNCHECKED_CAST")
    fun encodeToBytes(`object`: EventRecord): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        try {
            val encoders = first as Map<Class<*>, ObjectValueEncoder<*>>
            val context = ProtoWriterContext(
                byteArrayOutputStream,
                encoders,
                second as Map<Class<*>, Nothing>,
                third as ObjectValueEncoder<*>?
            )
            val encoder = encoders[EventRecord::class.java] as ObjectValueEncoder<EventRecord>?
                ?: throw EncodingFailure("No encoder for " + EventRecord::class.java)
            encoder.encode(`object`, context)
        } catch (ignored: IOException) {
        }
        return byteArrayOutputStream.toByteArray()
    }

    /**
     * For kind 6 the output is the name followed by entries in braces, such as "tag{count=3, 5}".
     * An entry with a null name prints its value alone, and the separator is empty before the
     * first entry.
     */
    override fun toString(): String {
        when (kind) {
            6 -> {
                val result = StringBuilder(32)
                result.append(second as String?).append('{')
                // Entries are chained after the head placeholder.
                var h = (first as MultiTypeHolder).third as MultiTypeHolder?
                var separator = ""
                while (h != null) {
                    val value = h.first
                    val flagged = h is FlaggedValueHolder
                    result.append(separator)
                    val name = h.second as String?
                    if (name != null) {
                        result.append(name)
                        result.append('=')
                    }
                    // An array is wrapped in a one-element array, passed to deepToString, and the
                    // outer brackets are then cut off, so nested contents print too. For example,
                    // int[]{1, 2} gives "[[1, 2]]", which is cut to "[1, 2]".
                    if (value != null && value.javaClass.isArray) {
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
            // Null parts are skipped, so a request with no URI, action or type prints
            // "NavDeepLinkRequest{ }".
            0 -> {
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
     * Each call builds a new object from the providers held in the slots. Only kind 3 reads first;
     * the other kinds read second and third. Any kind not listed falls to the last branch, which
     * builds a MenuPresenter from the model alone.
     */
    override fun get(): Any {
        return when (kind) {
            3 -> {
                val context = (first as ValueProvider<*>).get() as Context?
                val firstTimeSource = (second as ValueProvider<*>).get() as TimeSource?
                val secondTimeSource = (third as ValueProvider<*>).get() as TimeSource?
                BackendContextFactory(context, firstTimeSource, secondTimeSource)
            }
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
                // The interactor receives the fragment's lifecycle rather than the fragment
                // itself.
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
