/*
 * Reducers that map one CameraState to the next: IdentityReducer returns an unchanged copy, and
 * FlagResetReducer clears anyClickInProgress.
 */
package me.solrodor.kippi.view.camera

interface CameraReducer {

    fun reduce(oldState: CameraState): CameraState

    class IdentityReducer : CameraReducer {
        override fun reduce(oldState: CameraState): CameraState {
            return oldState.copy(anyClickInProgress = oldState.anyClickInProgress)
        }
    }

    class FlagResetReducer : CameraReducer {
        override fun reduce(oldState: CameraState): CameraState {
            return oldState.copy(anyClickInProgress = false)
        }
    }
}
