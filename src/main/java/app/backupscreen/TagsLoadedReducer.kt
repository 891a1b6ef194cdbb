/*
 * Loaded tags replace the state's tag list; all other fields stay unchanged.
 */
package app.backupscreen

import me.solrodor.kippi.businesslogic.model.Tag
import store.Reducer

class TagsLoadedReducer(private val tags: List<Tag>) : Reducer<BackupState> {
    override fun reduce(state: BackupState) = state.copy(tags = tags)
}
