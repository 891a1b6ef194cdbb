/*
 * Loaded clips replace the state's clip list; all other fields stay unchanged.
 */
package app.backupscreen

import app.zentenor.Clipping
import store.Reducer

class ClipsLoadedReducer(private val clips: List<Clipping>) : Reducer<BackupState> {
    override fun reduce(state: BackupState) = state.copy(clips = clips)
}
