/*
 * Holds an Android Context as a single read-only property.
 */
package app.fonts

import android.content.Context

class ContextHolder(val context: Context)
