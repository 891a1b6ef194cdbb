/*
 * Bottom-sheet menu screen. When its view is created it inflates the menu layout and wires the
 * feedback, sort-by and settings items to three event relays, which the presenter reads through
 * the click getters. The presenter comes from a cached provider built from the hosting
 * MainActivity's component. State arrives through renderState, which dismisses the sheet when
 * flagged and shows the current sort order's label on the sort item. Most other lifecycle and
 * navigation hooks are empty or return fixed values.
 */
package app.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import addtags.SubjectClickListener
import androidx.core.view.WindowInsetsCompat
import app.encoders.LogTags
import db.BaseBottomSheetFragment
import app.factory.MultiTypeHolder
import events.EventRelay
import di.internal.DoubleCheck
import me.solrodor.kippi.MainActivity
import me.solrodor.kippi.R
import me.solrodor.kippi.utils.AutoClearedValue
import me.solrodor.kippi.view.menu.MenuPresenter

class MenuFragment : BaseBottomSheetFragment(), MenuView {
/**
 * Assigned in onCreateView, and renderState reads it, so state must not be rendered before the
 * view has been created.
 */
override var binding: MenuViewBinding by AutoClearedValue(null)
/**
 * The relays are created with the fragment, so the getters can hand them out before the view
 * exists, and the listeners set in onCreateView forward clicks into them.
 */
private val feedbackSubject = EventRelay<Any>()
private val sortBySubject = EventRelay<Any>()
private val settingsSubject = EventRelay<Any>()
override fun onFocused() {
}
override fun refresh() {
}
/**
 * Reports true for every position, with no bounds check.
 */
override fun hasItem(pos: Int): Boolean = true
override fun onHidden() {
}
override fun onClick(view: View) {
}
override fun createPresenter(): MenuPresenter {
    // The cast throws ClassCastException if the fragment is hosted by any other activity.
    val mainActivity = this.requireActivity() as MainActivity
    val activityComponent = mainActivity.activityComponent
    val menuModule = LogTags()
    val appComponent = activityComponent.appComponent
    // Presenter is obtained through a cached provider built from the app component
    // (kind 14 reads the library model and the analytics tracker).
    return DoubleCheck.of(MultiTypeHolder(menuModule, appComponent.modelProvider, appComponent.biLoggerInteractorProvider, 14)).get() as MenuPresenter
}
override fun render(screenState: MenuState) {
}
override fun canNavigate(screenState: MenuState): Boolean {
return false
}
override fun hasEmptyState(state: MenuState): Boolean = false
override fun renderState(state: MenuState) {
if (state.dismissed) {
    dismiss()
}
// binding.binding is the MenuBinding built by MenuViewBinding, and its sortBy item shows the label
// of state.sortOrder.
val sortBy = this.binding.binding.sortBy
sortBy.setDescriptionText(state.sortOrder.label)
}
override fun getHeaderView(): View {
return this.requireView()
}
override fun setRootView(rootView: View) {
}
override fun onKeyPressed(keyCode: Int): Boolean {
// Every key code is reported as handled.
return true
}
override fun setVisibilityState(visibilityState: Int) {
}
override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
val menuBinding = MenuViewBinding(inflater, container)
this.binding = menuBinding
val rootView = menuBinding.binding
// Each listener gets its own relay plus an int argument, which is 0 for feedback and 1 for both
// sort-by and settings.
val clickListener = SubjectClickListener(this.feedbackSubject, 0)
rootView.feedback.setOnClickListener(clickListener)
val sortByClickListener = SubjectClickListener(this.sortBySubject, 1)
rootView.sortBy.setOnClickListener(sortByClickListener)
val settingsClickListener = SubjectClickListener(this.settingsSubject, 1)
rootView.settings.setOnClickListener(settingsClickListener)
return menuBinding.root
}
override fun getThemeResId(): Int {
    return R.style.BottomSheetDialog
}
override fun isFullscreen(): Boolean {
    return false
}
override val container: ViewGroup get() {
    // Throws if the header view has no ViewGroup parent.
    return this.getHeaderView().parent as ViewGroup
}
override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
// Insets are passed through unchanged and are not consumed.
return insets
}
override fun getFeedbackClicks(): EventRelay<Any> {
return this.feedbackSubject
}
override fun getSortByClicks(): EventRelay<Any> {
return this.sortBySubject
}
override fun getSettingsClicks(): EventRelay<Any> {
return this.settingsSubject
}
}
