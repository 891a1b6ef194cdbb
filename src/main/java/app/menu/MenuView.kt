package app.menu

import app.base.BaseFragment
import io.reactivex.subjects.PublishSubject

/** Defines the view interface for the menu fragment
 */
interface MenuView : BaseFragment<MenuView, MenuState, MenuViewBinding> {

/**
 * One click relay per menu item: feedback, sort-by and settings.
 */
fun getFeedbackClicks(): PublishSubject<Any>

fun getSortByClicks(): PublishSubject<Any>

fun getSettingsClicks(): PublishSubject<Any>
}
