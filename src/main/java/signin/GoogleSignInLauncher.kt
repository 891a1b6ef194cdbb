package signin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.zentenor.LibraryViewModel
import appsession.AnalyticsTracker
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import k6.m_2
import me.solrodor.kippi.MainActivity
import o6.o_2

/**
 * Handles launching the Google Sign-In activity result contract.
 */
class GoogleSignInLauncher(
    val session: LibraryViewModel,
    val analytics: AnalyticsTracker
) {
    fun launchSignIn(activity: MainActivity) {
        analytics.tracker.logEvent(Bundle.EMPTY, "google_sign_in_started")

        val signInOptions = GoogleSignInOptions.D

        // Copy of the default options with the Drive file scope added
        HashSet<Scope>()
        HashMap<Any, Any>()
        o_2.h(signInOptions)
        // Works on a copy, so the shared default options keep their own scope set.
        val scopes = HashSet(signInOptions.t)
        scopes.add(GoogleSignInOptions.E)
        val driveScope = Scope("https://www.googleapis.com/auth/drive.file", 1)
        val extraScopes = arrayOf<Scope>()
        scopes.add(driveScope)
        scopes.addAll(extraScopes.asList())
        if (scopes.contains(GoogleSignInOptions.H)) {
            val scopeToDrop = GoogleSignInOptions.G
            if (scopes.contains(scopeToDrop)) {
                scopes.remove(scopeToDrop)
            }
        }
        // F is added only when v is set and either u is null or the scope set is non-empty.
        if (signInOptions.v && (signInOptions.u == null || !scopes.isEmpty())) {
            scopes.add(GoogleSignInOptions.F)
        }
        // The options are rebuilt from the merged scope list, and every other field is copied from
        // the defaults.
        val options = GoogleSignInOptions(
            3,
            ArrayList(scopes),
            signInOptions.u,
            signInOptions.v,
            signInOptions.w,
            signInOptions.x,
            signInOptions.y,
            signInOptions.z,
            GoogleSignInOptions.S(signInOptions.A),
            signInOptions.B
        )

        val client = j6.a_2(activity, options)
        // mode is 1-based and 0 is rejected. With index = mode - 1, index 2 gives the fallback
        // action, 3 the plain intent, and anything else the no-implementation action.
        val mode = client.c()
        val index = mode - 1
        if (mode == 0) {
            throw NullPointerException()
        }
        val apiOptions = client.d
        val context: Context = client.a

        val intent: Intent
        if (index != 2) {
            if (index != 3) {
                val clientOptions = apiOptions as GoogleSignInOptions
                m_2.a.a("getNoImplementationSignInIntent()")
                intent = m_2.a(context, clientOptions)
                intent.action = "com.google.android.gms.auth.NO_IMPL"
            } else {
                intent = m_2.a(context, apiOptions as GoogleSignInOptions)
            }
        } else {
            val clientOptions = apiOptions as GoogleSignInOptions
            m_2.a.a("getFallbackSignInIntent()")
            intent = m_2.a(context, clientOptions)
            intent.action = "com.google.android.gms.auth.APPAUTH_SIGN_IN"
        }

        // The intent is handed to the activity's resultLauncher rather than started here.
        activity.resultLauncher.q(intent)
    }
}
