/*
 * Reads the saved theme label from settings and maps it to a Theme. applyTheme then turns that
 * Theme into the app-wide AppCompat night mode.
 */
package app.ui

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import app.storage.BackupFrequencyReader
import me.solrodor.kippi.MainApplication
import me.solrodor.kippi.R

class ThemeManager(val settings: BackupFrequencyReader) {

    enum class Theme(@StringRes labelRes: Int) {
        Light(R.string.light),
        Dark(R.string.dark),
        SystemDefault(R.string.system_default);

        /**
         * Labels are read from resources when the enum is first used, so MainApplication.instance
         * must already be set by then.
         */
        val label = MainApplication.instance.resources.getString(labelRes)

        companion object
    }

    private fun getTheme() : Theme {
        val theme = settings.preferences.getString("theme", null) ?: "" // the saved theme label

        // Matching is by label text, so the stored string must equal a current resource label; any
        // other value gives SystemDefault.
        return when (theme) {
            Theme.Light.label -> Theme.Light
            Theme.Dark.label -> Theme.Dark
            else -> Theme.SystemDefault
        }
    }

    companion object {
        /**
         * This lives in the companion but can still call the private getTheme on the instance
         * passed in. setDefaultNightMode applies to the whole app.
         */
        fun applyTheme(themeManager: ThemeManager) {
            val theme: ThemeManager.Theme = themeManager.getTheme()

            when (theme) {
                ThemeManager.Theme.Light -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                }
                ThemeManager.Theme.Dark -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                }
                else -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                }
            }
        }
    }
}
