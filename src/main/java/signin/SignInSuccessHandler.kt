package signin

import android.accounts.Account
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import app.encoders.LogTags
import app.ui.ToastUtils.showToast
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.squareup.moshi.Moshi
import me.solrodor.kippi.MainActivity
import me.solrodor.kippi.R
import me.solrodor.kippi.businesslogic.model.User

/**
 * Lambda handler for successful sign-in callback.
 * Saves the user to preferences and session.
 */
class SignInSuccessHandler(
    private val launcher: GoogleSignInLauncher,
    private val activity: MainActivity
) : (GoogleSignInAccount) -> Unit {

    override fun invoke(account: GoogleSignInAccount) {
        Log.d(LogTags.tag(launcher), "Signed in as ${account.email}")

        // An Android Account needs a name. Without an email the sign-in is reported as failed and
        // nothing is saved.
        val androidAccount = account.email?.let { email ->
            Account(email, "com.google")
        }

        if (androidAccount == null) {
            showToast(activity, R.string.login_failed, Toast.LENGTH_LONG)
        } else {
            launcher.analytics.tracker.logEvent(Bundle.EMPTY, "google_sign_in_success")

            // email!! holds because this branch runs only when email was non-null. id!! throws if
            // the id is absent.
            val user = User(
                account.id!!,
                account.email!!,
                account.givenName,
                account.familyName
            )

            // The session user is set before the JSON copy is written under the "user" preference
            // key.
            launcher.session.currentUser.value = user
            launcher.session.preferences.putString(
                "user",
                Moshi.Builder().build().adapter(User::class.java).toJson(user)
            )
        }
    }
}
