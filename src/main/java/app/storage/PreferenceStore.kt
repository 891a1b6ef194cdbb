/*
 * Wraps one private SharedPreferences file. Lists are stored as a single comma-joined string, and
 * every write is applied asynchronously.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences

class PreferenceStore(context: Context) {
    val prefs: SharedPreferences =
        context.getSharedPreferences(
            "kippiDB",
            Context.MODE_PRIVATE
        )

    fun getBoolean(key: String, defValue: Boolean) = prefs.getBoolean(key, defValue)

    fun getString(key: String, defValue: String?) = prefs.getString(key, defValue)

    /**
     * An absent or empty value yields an empty list. Otherwise the string is split on commas, so
     * "a,b" reads back as ["a","b"].
     */
    fun getStringList(key: String): List<String> =
        prefs.getString(key, null)?.takeIf { it.isNotEmpty() }?.split(",")
            ?: emptyList<String>()

    /**
     * An item that contains a comma comes back as several items. An empty list is stored as "" and
     * reads back empty.
     */
    fun putStringList(key: String, value: List<String>) =
        prefs.edit().putString(key, value.joinToString(separator = ",")).apply()

    fun putString(key: String, value: String?) =
        prefs.edit().putString(key, value).apply()

    fun putBoolean(key: String, value: Boolean) =
        prefs.edit().putBoolean(key, value).apply()
}
