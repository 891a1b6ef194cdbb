package app.mvp

import androidx.fragment.app.Fragment
import com.hannesdorfmann.mosby3.mvi.MviPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * An androidx Fragment driving a Mosby MVI presenter: created once, attached while the fragment
 * is started and destroyed with the fragment.
 */
abstract class MvpFragment<V : MvpView, P : MviPresenter<V, *>> : Fragment(), MvpView {

    class PresenterDelegate<P> {
        var presenter: P? = null
    }

    val presenterDelegate = PresenterDelegate<P>()

    abstract fun createPresenter(): P

    /** Creates the presenter unless it exists already. */
    fun initPresenter(): P = presenterDelegate.presenter ?: createPresenter().also { presenterDelegate.presenter = it }

    /** The presenter exists from onCreate on, so a parent's first render can reach a child's presenter. */
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter()
    }

    override fun onStart() {
        super.onStart()
        @Suppress("UNCHECKED_CAST")
        initPresenter().attachView(this as V)
    }

    override fun onStop() {
        presenterDelegate.presenter?.detachView()
        super.onStop()
    }

    override fun onDestroy() {
        presenterDelegate.presenter?.destroy()
        presenterDelegate.presenter = null
        super.onDestroy()
    }
}
