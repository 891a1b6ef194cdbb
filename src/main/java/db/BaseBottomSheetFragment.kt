package db

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hannesdorfmann.mosby3.mvi.MviPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Bottom sheet with an MVI presenter: the presenter is created once, attached while the sheet is
 * started and destroyed with it. Gives the screen members a sheet has no use for empty bodies.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment(), MvpView {

    private var presenter: MviPresenter<*, *>? = null

    abstract fun createPresenter(): MviPresenter<*, *>

    abstract fun getThemeResId(): Int

    override fun getTheme(): Int = getThemeResId()

    @Suppress("UNCHECKED_CAST")
    override fun onStart() {
        super.onStart()
        val p = presenter ?: createPresenter().also { presenter = it }
        (p as MviPresenter<MvpView, *>).attachView(this)
    }

    override fun onStop() {
        presenter?.detachView()
        super.onStop()
    }

    override fun onDestroy() {
        presenter?.destroy()
        presenter = null
        super.onDestroy()
    }

    open val hostActivity: FragmentActivity?
        get() = activity

    open val navigation: Fragment
        get() = this

    open fun asFragment(): Fragment = this

    open fun root(): ViewGroup = requireView() as ViewGroup

    open fun restoreToolbar() {}

    open fun setupDefaultScreenOptions() {}

    open fun isNavigatorActive(): Boolean = false

    open fun setRootView(rootView: View) {}

    open fun onFocused() {}

    open fun onHidden() {}

    open fun onShown() {}

    open fun onViewReady(view: View) {}

    open fun onKeyPressed(keyCode: Int): Boolean = false

    open fun isFullscreen(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady(view)
    }
}
