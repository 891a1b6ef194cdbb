package app.ocr

import app.backupscreen.BackupState
import me.solrodor.kippi.R
import store.Reducer

sealed class ButtonSelectionAction(val selected: Boolean) : Reducer<Any> {
    /**
     * Each action resets the other button's flag and can only switch its own flag on, never off,
     * so one of the two modes stays checked.
     */
    class ClearButton(selected: Boolean) : ButtonSelectionAction(selected) {
        override fun applyTo(state: OcrState) = state.copy(
            selectButtonSelected = false,
            clearButtonSelected = state.clearButtonSelected || selected
        )
    }

    class SelectButton(selected: Boolean) : ButtonSelectionAction(selected) {
        override fun applyTo(state: OcrState) = state.copy(
            selectButtonSelected = state.selectButtonSelected || selected,
            clearButtonSelected = false
        )
    }

    abstract fun applyTo(state: OcrState): OcrState

    /**
     * Throws ClassCastException if the store holds anything other than OcrState.
     */
    override fun reduce(state: Any) = applyTo(state as OcrState)
}

/**
 * isBackupInProgress follows the flag.
 */
class BackupProgressAction(private val inProgress: Boolean) : Reducer<Any> {
    override fun reduce(state: Any): BackupState {
        val oldState = state as BackupState
        return oldState.copy(
            isBackupInProgress = inProgress
        )
    }
}
