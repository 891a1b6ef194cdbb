/*
 * Base for MVI presenters bound to a BaseFragment view. attachView creates a fresh
 * CompositeDisposable, stores the view and reads the fragment's cached arguments once into
 * screenParams. It then observes the fragment lifecycle and calls onAttached, the Mosby attach and
 * onViewAttached, in that order. detachView disposes subscriptions before the Mosby detach and
 * then drops the view. binding, activity, fragment, navigator and requireView all go through the
 * stored view, so they work only between attach and detach.
 */
package me.solrodor.kippi.navigation.fragments

import app.screen.headerView
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.base.BaseFragment
import app.base.BaseMviFragment
import app.ui.getCachedArguments
import com.hannesdorfmann.mosby3.mvi.MviBasePresenter
import io.reactivex.disposables.CompositeDisposable
import helpers.findModalFragment
import me.solrodor.kippi.MainActivity
import me.solrodor.kippi.navigation.Navigator
import store.StoreProvider
import ui.ViewBindingHolder

abstract class BasePresenter<V : BaseFragment<V, S, B>, S : StoreProvider, B : ViewBindingHolder<*>> :
    MviBasePresenter<V, S>(),
    LifecycleObserver {

    /**
     * Non-null only between attachView and detachView.
     */
    private var view: V? = null

    /**
     * Recreated on each attach; anything added after detach lands in a disposed container, and
     * RxJava disposes it at once.
     */
    lateinit var disposables: CompositeDisposable
        private set
    /**
     * Fed to createState on every read of state, and set to null on ON_DESTROY.
     */
    var arguments: Bundle? = null
    lateinit var screenParams: Bundle

    @Suppress("MagicNumber")
    open fun onAttached() {
    }

    open fun onRestoreState(savedInstanceState: Bundle?) {}

    /** Writes what createState needs to rebuild the state after recreation. */
    open fun saveState(outState: Bundle) {}

    abstract fun onViewAttached()

    override fun attachView(view: V) {
        disposables = CompositeDisposable()
        this.view = view
        val fragment = this.fragment
        // Only the first attach reads the arguments, so a re-attached presenter keeps its original
        // params.
        if (!::screenParams.isInitialized) {
            screenParams = fragment.getCachedArguments()
        }
        // Needed for onDestroy to receive ON_DESTROY.
        fragment.lifecycle.addObserver(this)
        onAttached()
        // onAttached runs before Mosby binds intents, so anything it prepares is in place for
        // bindIntents.
        super.attachView(view)
        onViewAttached()
    }

    override fun detachView() {
        // Disposed before super.detachView, so no subscription outlives the attached view.
        disposables.dispose()
        super.detachView()
        view = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        arguments = null
    }

    fun requireActivity() = activity!!

    abstract fun createState(savedInstanceState: Bundle?): S

    /**
     * Not cached: every read calls createState again with the current arguments.
     */
    val state: S
        get() = createState(arguments)

    /** The state the screen's state stream starts from. */
    fun initialState(): S = state

    /**
     * Throws when detached or when the view has no binding; the cast to B is unchecked.
     */
    val binding: B
        get() = view?.binding!! as B

    @get:JvmName("activityOrNull")
    val activity: MainActivity?
        get() = view?.hostActivity as? MainActivity

    fun getActivity(): MainActivity = requireActivity()

    val fragmentView: B get() = binding

    @get:JvmName("fragmentRef")
    val fragment: Fragment
        get() = view as Fragment

    fun getFragment(): Fragment = fragment

    val parentFragment: Fragment? get() = fragment.parentFragment

    @get:JvmName("navigatorOrThrow")
    val navigator: Navigator get() = requireNavigator()

    fun requireNavigator(): Navigator {
        return getNavigator()!!
    }

    /**
     * Returns null when detached, when no modal is found, or when the host is not a MainActivity.
     */
    fun getNavigator(): Navigator? {
        // Screens shown inside a modal use the navigator of the modal's activity
        if (view?.isInModal() == true) {
            val modal = findModalFragment(fragment) as ModalFragment?
            return modal?.let { (it.requireActivity() as MainActivity).navigator }
        }
        return activity?.navigator
    }

    fun findParentHost(): BaseMviFragment<*, *, *, *>? {
        return fragment.parentFragment as? BaseMviFragment<*, *, *, *>
    }

    fun requireResources(): Resources {
        return requireActivity().resources
    }

    /**
     * Returns screenParams, not the arguments field, and throws
     * UninitializedPropertyAccessException before the first attach.
     */
    fun requireArguments(): Bundle = requireScreenParams()

    fun requireScreenParams(): Bundle {
        return screenParams
    }

    fun requireView(): View {
        // Returns the header view, not the fragment root, and throws when detached or when no
        // header exists.
        return view!!.headerView!!
    }
}
