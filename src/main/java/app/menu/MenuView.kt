package app.menu

import app.base.BaseFragment
import events.EventRelay

/** Defines the view interface for the menu fragment
 */
interface MenuView : BaseFragment<MenuView, MenuState, MenuViewBinding> {

/**
 * One click relay per menu item: feedback, sort-by and settings.
 */
fun getFeedbackClicks(): EventRelay<Any>

fun getSortByClicks(): EventRelay<Any>

fun getSettingsClicks(): EventRelay<Any>
}
