package signin

import android.content.Intent
import android.os.Bundle
import app.zentenor.LibraryViewModel
import appsession.AnalyticsTracker
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import me.solrodor.kippi.MainActivity

/**
 * Handles launching the Google Sign-In activity result contract.
 */
class GoogleSignInLauncher(
    val session: LibraryViewModel,
    val analytics: AnalyticsTracker
) {
    fun signIn(activity: MainActivity) {
        analytics.tracker.logEvent(Bundle.EMPTY, "google_sign_in_started")

        // The default options with the email and the Drive file scope added
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(Scope("https://www.googleapis.com/auth/drive.file"))
            .build()
        val intent: Intent = GoogleSignIn.getClient(activity, options).signInIntent

        // The intent is handed to the activity's resultLauncher rather than started here.
        activity.resultLauncher.launch(intent)
    }

    /**
     * Signs the Google client out and forgets the user, in the session and in the "user"
     * preference.
     */
    fun signOut(activity: MainActivity) {
        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
        session.currentUser.value = null
        session.preferences.putString("user", null)
    }
}
