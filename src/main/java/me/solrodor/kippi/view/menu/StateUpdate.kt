package me.solrodor.kippi.view.menu

import app.menu.MenuState

interface StateUpdate {
    fun apply(oldState: MenuState): MenuState

    /**
     * All three implementations return oldState.copy(dismissed = true), so they yield equal
     * states and differ only by type.
     */
    class ClearUpdate : StateUpdate {
        public override fun apply(oldState: MenuState): MenuState {
            return oldState.copy(dismissed = true)
        }
    }

    class ResetUpdate : StateUpdate {
        public override fun apply(oldState: MenuState): MenuState {
            return oldState.copy(dismissed = true)
        }
    }

    class NoOpUpdate : StateUpdate {
        public override fun apply(oldState: MenuState): MenuState {
            return oldState.copy(dismissed = true)
        }
    }
}
