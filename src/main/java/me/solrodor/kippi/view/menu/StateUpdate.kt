package me.solrodor.kippi.view.menu

import app.menu.MenuState

interface StateUpdate {
    fun apply(oldState: MenuState): MenuState

    /**
     * All three implementations return oldState.copy(dismissed = true), so they yield equal
     * states and differ only by type.
     */
    class FeedbackClicked : StateUpdate {
        public override fun apply(oldState: MenuState): MenuState {
            return oldState.copy(dismissed = true)
        }
    }

    class SortByClicked : StateUpdate {
        public override fun apply(oldState: MenuState): MenuState {
            return oldState.copy(dismissed = true)
        }
    }

    class SettingsClicked : StateUpdate {
        public override fun apply(oldState: MenuState): MenuState {
            return oldState.copy(dismissed = true)
        }
    }
}
