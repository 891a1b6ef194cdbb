package app.backupscreen

import store.Reducer

/** A sign-out: the screen has no user, and the Drive summary asks to sign in ([summary]). */
class SignedOutReducer(private val summary: String) : Reducer<BackupState> {
    override fun reduce(state: BackupState) = state.copy(user = null, backupToDriveSummary = summary)
}
