/*
 * A full-screen dialog that hosts its own nested navigation graph for the modal flows opened by
 * Navigator.navigateWithCircularReveal. On view creation it takes over the support toolbar and
 * inflates the graph id from its arguments, wrapping passArgs as cachedArgs. It then registers
 * itself with the activity's RootCoordinator and plays a circular reveal from the stored
 * CircularReveal, deferring the reveal until layout when needed. On dismiss it unregisters; once
 * no modal is left, it hands the toolbar and navigation setup back to the main screen's current
 * fragment.
 */
package me.solrodor.kippi.navigation.fragments

import app.util.Dimens
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.base.BaseFragment
import base.ModalKeyListener
import app.cache.CachedObjectWrapper
import app.navigation.RootCoordinator
import me.solrodor.kippi.databinding.ModalBinding
import me.solrodor.kippi.databinding.StackBinding
import androidx.navigation.ui.NavigationUI
import helpers.createCircularReveal
import me.solrodor.kippi.MainActivity
import me.solrodor.kippi.R
import me.solrodor.kippi.navigation.CircularReveal
import me.solrodor.kippi.utils.AutoClearedValue

class ModalFragment : DialogFragment(R.layout.modal) {

    private lateinit var rootCoordinator: RootCoordinator

    private var binding: ModalBinding by AutoClearedValue<ModalBinding>(null)
    private var stack: StackBinding by AutoClearedValue<StackBinding>(null)

    override fun getTheme(): Int {
        return R.style.FullScreenDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnKeyListener(ModalKeyListener(this, dialog))
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity() as MainActivity
        // Fetched in onCreate, so it is set before both onViewCreated and onDismiss use it.
        rootCoordinator = activity.activityComponent.routerProvider.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = ModalBinding.bind(view)
        stack = StackBinding.bind(binding.secondaryRoot)
        val activity = requireActivity() as MainActivity
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)!!
        // The modal's toolbar replaces the activity's action bar until the last modal is
        // dismissed.
        activity.delegate.setSupportActionBar(toolbar)
        val fragment = getNavHostController()
        // The start screen reads its arguments through the cachedArgs wrapper, the same key
        // Navigator.navigate uses for regular screens.
        fragment.setGraph(
            fragment.navInflater.inflate(requireArguments().getInt("graph")),
            bundleOf("cachedArgs" to CachedObjectWrapper(requireArguments().getBundle("passArgs"))),
        )
        rootCoordinator.apply {
            Dimens.setupNavigation(this.activity, getNavHostController())
            // Both collections are keyed by this fragment's id, and onDismiss removes both entries
            // again.
            fragments[this@ModalFragment.id] = this@ModalFragment
            ids.add(this@ModalFragment.id)
        }
        // The reveal starts at once only when the view is laid out with no layout pending;
        // otherwise it waits for the next layout pass.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            view.createCircularReveal(requireArguments().get("circularReveal") as CircularReveal).start()
        } else {
            view.addOnLayoutChangeListener(RevealOnLayoutChangeListener(view, this))
        }
    }

    // Starts the reveal once the modal has been laid out
    class RevealOnLayoutChangeListener(
        private val anchor: View,
        private val fragment: ModalFragment
    ) :
        View.OnLayoutChangeListener {

        override fun onLayoutChange(
            view: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            // Removed first, so the reveal plays once and not on every later layout change.
            view.removeOnLayoutChangeListener(this)
            anchor.createCircularReveal(fragment.requireArguments().get("circularReveal") as CircularReveal).start()
        }
    }

    fun getNavHostController(): NavController {
        // requireView throws IllegalStateException when no view exists, before the child nav host
        // is looked up; the cast fails if nav_host_fragment is not a NavHostFragment.
        requireView()
        val navHostFragment = childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return navHostFragment.navController
    }

    override fun onDismiss(dialog: DialogInterface) {
        rootCoordinator.apply {
            ids.remove(this@ModalFragment.id)
            fragments.remove(this@ModalFragment.id)
            // The last modal is gone: hand the toolbar back to the main screen
            if (fragments.isEmpty()) {
                // primaryNavigationFragment!! throws when the parent manager has no primary
                // navigation fragment.
                val current = parentFragmentManager.primaryNavigationFragment!! as BaseFragment<*, *, *>
                // The main toolbar and navigation are restored only when the coordinator reports
                // the current screen as active.
                if (isActive(current.asFragment())) {
                    val mainActivity = this.activity
                    mainActivity.delegate.setSupportActionBar(mainActivity.binding.topBarLayout.toolbar)
                    Dimens.setupNavigation(mainActivity, navHolder.navigator)
                    current.restoreToolbar()
                }
            }
        }
        // The coordinator entries are removed before the dialog's own dismissal runs.
        super.onDismiss(dialog)
    }
}
