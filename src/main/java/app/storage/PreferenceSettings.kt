/*
 * Lets androidx preference screens persist through PreferenceStore instead of their default
 * SharedPreferences. Each getter returns the supplied default when the key is absent.
 */
package app.storage

import androidx.preference.PreferenceDataStore

/**
 * Every read and write goes to the single "kippiDB" store. Int and string-set access uses
 * prefs directly.
 */
class PreferenceSettings(private val preferences: PreferenceStore) : PreferenceDataStore() {
    override fun getBoolean(key: String, b: Boolean): Boolean = preferences.getBoolean(key, b)
    override fun getString(key: String, s: String?): String? = preferences.getString(key, s)
    /**
     * Android treats the returned set as read-only, so callers should copy it before changing it.
     */
    override fun getStringSet(key: String, b: MutableSet<String>?): MutableSet<String>? = preferences.prefs.getStringSet(key, b)
    override fun getInt(key: String, i: Int): Int = preferences.prefs.getInt(key, i)
    override fun putBoolean(key: String, b: Boolean) = preferences.putBoolean(key, b)
    override fun putString(key: String, s: String?) = preferences.putString(key, s)
    /**
     * apply() queues the write asynchronously, so the method returns before the value reaches
     * disk. A later read in this process still sees it at once.
     */
    override fun putInt(key: String, i: Int) = preferences.prefs.edit().putInt(key, i).apply()
    override fun putStringSet(key: String, s: MutableSet<String>?) = preferences.prefs.edit().putStringSet(key, s).apply()
}
