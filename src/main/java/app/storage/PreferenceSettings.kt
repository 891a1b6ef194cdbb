package app.storage

import androidx.activity.result.c_2

/**
 * Every c_2 read and write goes to the single "kippiDB" store. Int and string-set access uses
 * prefs directly.
 */
class PreferenceSettings(private val preferences: PreferenceStore) : c_2() {
    override fun a(key: String, b: Boolean): Boolean = preferences.getBoolean(key, b)
    override fun d(key: String, s: String?): String? = preferences.getString(key, s)
    override fun e(key: String, b: MutableSet<String>?): MutableSet<String>? = preferences.prefs.getStringSet(key, b)
    override fun b(key: String, i: Int): Int = preferences.prefs.getInt(key, i)
    override fun j(key: String, b: Boolean) = preferences.putBoolean2(key, b)
    override fun l(key: String, s: String?) = preferences.putString2(key, s)
    override fun k(key: String, i: Int) = preferences.prefs.edit().putInt(key, i).apply()
    override fun m(key: String, s: MutableSet<String>?) = preferences.prefs.edit().putStringSet(key, s).apply()
}
