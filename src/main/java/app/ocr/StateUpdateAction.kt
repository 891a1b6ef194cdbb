/*
 * Reducers that write a payload into a screen state: ImageState sets the selection state in
 * OcrState, and UserState sets the user in BackupState.
 */
package app.ocr

import app.backupscreen.BackupState
import me.solrodor.kippi.businesslogic.model.User
import ocr.selection.SelectionState
import store.Reducer

/**
 * The payload is held as Any and cast back in each subclass; the constructor parameter types make
 * those casts match.
 */
sealed class StateUpdateAction(protected val payload: Any) : Reducer<Any> {
    class ImageState(selectionImageState: SelectionState) : StateUpdateAction(selectionImageState) {
        override fun reduce(state: Any): OcrState {
            val oldState = state as OcrState
            return oldState.copy(selectionImageState = payload as SelectionState)
        }
    }

    class UserState(user: User) : StateUpdateAction(user) {
        override fun reduce(state: Any): BackupState {
            val oldState = state as BackupState
            return oldState.copy(user = payload as User)
        }
    }

    abstract override fun reduce(state: Any): Any
}
