/*
 * Wraps the activity's NavController for moving between screens and opening modal flows. It
 * observes the activity lifecycle: onStart fetches the controller from the optional provider, or
 * from the nav host view, and stores it. onStop then ends the observation. navigate stores a
 * translationZ based on the NavigationFragment's child back-stack depth, wraps the caller's Bundle
 * as cachedArgs, and uses push animations unless the firebase.test.lab system setting reads
 * "true". Share intents are mapped to a Destination. Modal flows go through
 * navigateWithCircularReveal, which packs the start graph, the passed args and the reveal geometry
 * for ModalFragment to read.
 */
package me.solrodor.kippi.navigation

import app.util.Dimens
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.annotation.IdRes
import androidx.core.app.ShareCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import analytics.AnalyticsEvent
import app.cache.CachedObjectWrapper
import app.zentenor.Clipping
import app.ui.BitmapLoader
import app.ui.getHostActivity
import app.ui.isSelfOrInParentChain
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import me.solrodor.kippi.MainActivity
import me.solrodor.kippi.R
import me.solrodor.kippi.android.RootLayout
import me.solrodor.kippi.utils.AutoClearedValue
import me.solrodor.kippi.view.addclip.AddClipFragment
import me.solrodor.kippi.view.edit.EditClippingFragment
import me.solrodor.kippi.widgets.NavigationFragment
import kotlin.math.hypot

/**
 * When navControllerProvider is given, onStart uses it instead of looking up nav_host_fragment in
 * the activity.
 */
class Navigator(
    val activity: MainActivity,
    val navControllerProvider: (() -> NavController)?
) : DefaultLifecycleObserver, LifecycleOwner {

    override val lifecycle: Lifecycle
        get() = activity.lifecycle

    companion object {
        /**
         * Both helpers navigate with an empty Bundle; the first throws NullPointerException when
         * navigator is null.
         */
        fun navigateWithoutArgs(navigator: Navigator?, @IdRes id: Int) = navigator!!.navigate(id)
        fun navigateTo(navigator: Navigator, @IdRes id: Int) = navigator.navigate(id)
    }

    // Assigned in onStart
    var navigator: NavController by AutoClearedValue<NavController>(null)
    /**
     * Alias for navigator: reads and writes go through the same delegated property.
     */
    var navController: NavController get() = navigator; set(value) { navigator = value }

    init {
        // Lifecycle replays missed events to a new observer, so onStart still runs when the
        // Navigator is built after the activity has started.
        activity.lifecycle.addObserver(this)
    }

    /**
     * Only navigate(id, args) uses these; the circular-reveal path passes null options.
     */
    private val animOptions: NavOptions? = NavOptions.Builder()
        .setEnterAnim(R.anim.push_enter)
        .setExitAnim(R.anim.push_exit)
        .setPopEnterAnim(R.anim.pop_enter)
        .setPopExitAnim(R.anim.pop_exit)
        .build()

    /**
     * Pops the current destination, then stops observing, so later starts no longer reassign the
     * controller.
     */
    fun release(fragment: Fragment) {
        navigator.popBackStack()
        activity.lifecycle.removeObserver(this)
    }

    /**
     * Calling it can navigate: a back stack of 2 or fewer entries returns false untouched, while 3
     * or more entries navigate up and return that result.
     */
    fun canPop(): Boolean {
        val backQueue = navController.backStack
        return if (backQueue.size <= 2) {
            false
        } else {
            navigator.navigateUp()
        }
    }

    /**
     * Keeps zentenorFragment itself on top, because the pop is not inclusive.
     */
    fun navigateToZentenor() {
        // Returns false when zentenorFragment is not on the stack; the graph is then inflated
        // again, so its navigation setup must be redone.
        if (!navigator.popBackStack(R.id.zentenorFragment, false)) {
            navigator.setGraph(navigator.navInflater.inflate(R.navigation.navigation), null)
            Dimens.setupNavigation(activity, navigator)
        }
    }

    fun navigate(@IdRes id: Int, args: Bundle) {
        val fragment = activity.supportFragmentManager.findFragmentByTag("NavigationFragment")
        // The cast throws if no fragment carries the tag "NavigationFragment".
        val navFragment = fragment as NavigationFragment
        // Example: two entries on the child back stack give translationZ 3f.
        val stackSize = navFragment.childFragmentManager.backStackEntryCount
        // Each new screen is drawn above the ones already on the stack
        args.putFloat("translationZ", (stackSize + 1).toFloat())
        navigator.navigate(
            id, bundleOf("cachedArgs" to CachedObjectWrapper(args)),
            if ("true" == Settings.System.getString(activity.contentResolver, "firebase.test.lab")) null else animOptions
        )
    }

    fun navigate(@IdRes id: Int) {
        navigate(id, Bundle())
    }

    fun getShareDestination(intent: Intent): Destination = with(intent) {
        // The local type is whether the action is ACTION_SEND, while this.type below is the
        // intent's MIME type.
        val type = action == Intent.ACTION_SEND
        val shareAction = when {
            type && this.type?.startsWith("image/") == true -> ShareAction.IMAGE
            type && this.type == "text/plain" -> ShareAction.TEXT
            else -> ShareAction.UNKNOWN
        }
        when (shareAction) {
            ShareAction.TEXT -> {
                // The shared content is read from the activity's own intent
                val reader = ShareCompat.IntentReader(activity)
                val text = reader.text
                Destination(
                    R.id.addClipFragment,
                    bundleOf("ocrText" to text, "source" to AnalyticsEvent.AddNewClipSaveButtonClickEvent.ShareSource.SHARE_TEXT)
                )
            }
            ShareAction.IMAGE -> {
                val reader = ShareCompat.IntentReader(activity)
                // stream!! throws when the shared intent carries no stream.
                val bitmap = BitmapLoader.loadBitmap(activity, reader.stream!!)
                Destination(
                    R.id.ocrFragment,
                    bundleOf("photo" to bitmap, "source" to AnalyticsEvent.AddNewClipSaveButtonClickEvent.ShareSource.SHARE_IMAGE)
                )
            }
            else -> Destination.NONE
        }
    }

    /**
     * ModalFragment reads "graph" as the nested graph to inflate and hands "passArgs" to its start
     * screen. No NavOptions are passed, so the reveal is the only entry effect.
     */
    fun navigateWithCircularReveal(@IdRes startGraph: Int, @IdRes id: Int, args: Bundle?, anchor: View) {
        navigator.navigate(id,
            bundleOf("passArgs" to args, "graph" to startGraph).apply {
                // The reveal starts at the anchor and grows to cover the whole activity
                val location = IntArray(2)
                anchor.getLocationOnScreen(location)
                // Example: an anchor at screen (100, 400) with width 60 gives x 130 and y 400, the
                // anchor's top edge. A 1080x1920 root gives a radius of about 2202.9, the root's
                // diagonal.
                val x = location[0] + anchor.width / 2
                val root: RootLayout = anchor.getHostActivity().binding.layoutBinding.root as RootLayout
                putSerializable("circularReveal", CircularReveal(
                    x,
                    location[1],
                    hypot(
                        root.width.toFloat().toDouble(),
                        root.height.toFloat().toDouble()
                    ).toFloat()))
            },
            null
        )
    }

    fun showIsbnModal(fragment: Fragment, clip: Clipping, anchor: View) {
        // AddClipFragment is checked before EditClippingFragment; a fragment in neither chain
        // throws before any navigation.
        val id = if (fragment.isSelfOrInParentChain<AddClipFragment>()) {
            R.id.action_addClipFragment_to_scanIsbnModal
        } else if (fragment.isSelfOrInParentChain<EditClippingFragment>()) {
            R.id.action_editClippingFragment_to_scanIsbnModalFragment
        } else throw RuntimeException("Can't show ISBN modal from this fragment")
        navigateWithCircularReveal(
            startGraph = R.navigation.isbn,
            id = id,
            args = bundleOf("clip" to clip),
            anchor = anchor
        )
    }

    fun showSearchModal(fragment: Fragment, clip: Clipping, anchor: View) {
        // Same selection as showIsbnModal, but the actions open the search graph.
        val id = if (fragment.isSelfOrInParentChain<AddClipFragment>()) {
            R.id.action_addClipFragment_to_searchModal
        } else if (fragment.isSelfOrInParentChain<EditClippingFragment>()) {
            R.id.action_editClippingFragment_to_searchModal
        } else throw RuntimeException("Can't show search online modal from this fragment")
        navigateWithCircularReveal(
            startGraph = R.navigation.search,
            id = id,
            args = bundleOf("clip" to clip),
            anchor = anchor
        )
    }

    /** True while the activity is started, so its navigation is on screen. */
    fun isActive(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    override fun onStart(owner: LifecycleOwner) {
        // Runs on every start while observed; Navigation.findNavController throws
        // IllegalStateException if the view has no controller.
        navController = navControllerProvider?.invoke() ?: Navigation.findNavController(activity, R.id.nav_host_fragment)
    }

    override fun onStop(owner: LifecycleOwner) {
        // After the first stop, later starts do not reassign navController; isActive still works
        // because it reads the lifecycle directly.
        activity.lifecycle.removeObserver(this)
    }
}
