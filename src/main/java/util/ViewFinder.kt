package util

import android.view.View
import androidx.viewbinding.ViewBindings
import app.zentenor.Clipping
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import me.solrodor.kippi.persistency.serialization.ZentenorJsonAdapterFactory

/**
 * Storage helpers: the legacy clip list JSON, the stored cover string and word counts.
 */
class ViewFinder {
    private val moshi = Moshi.Builder().add(ZentenorJsonAdapterFactory()).addLast(KotlinJsonAdapterFactory()).build()

    /**
     * Null when there is no JSON or it does not parse.
     */
    fun parseZentenor(json: String?): ArrayList<Clipping>? {
        if (json == null) return null
        return try {
            moshi.adapter<List<Clipping>>(Types.newParameterizedType(List::class.java, Clipping::class.java))
                .fromJson(json)?.let { ArrayList(it) }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        /** The child view with this id under the view, or null. */
        @JvmStatic
        fun find(view: View, id: Int): View? = ViewBindings.findChildViewById(view, id)

        // Covers are stored as one comma-separated string (BookDao.insertBookModel).
        fun stringToList(value: String): List<String> = value.split(",")

        @JvmStatic
        fun countWords(text: String): Int = text.split(Regex("\\s+")).count { it.isNotEmpty() }
    }
}
