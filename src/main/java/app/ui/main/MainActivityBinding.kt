/*
 * Inflates the main activity layout and resolves its required child views into binding wrappers.
 * If any looked-up view is absent, it throws a NullPointerException naming the resource. All
 * lookups run in the constructor, so every property is ready once the object exists. bottomBar,
 * topMostView and root are read back out of those wrappers through casts.
 */
package app.ui.main

import app.ui.binding.BottomBarBinding
import app.ui.binding.FrameBinding
import app.ui.binding.RootLayoutBinding
import app.ui.binding.TopBarLayoutBinding
import app.ui.binding.WrappedViewBinding
import android.view.View
import android.view.ViewGroup
import app.ui.view.ViewFinder
import me.solrodor.kippi.MainActivity
import me.solrodor.kippi.R
import me.solrodor.kippi.android.RootLayout
import me.solrodor.kippi.widgets.BottomBar
import me.solrodor.kippi.widgets.FadeOverlay
import me.solrodor.kippi.widgets.TopMostView
import me.solrodor.kippi.widgets.fab.FloatingActionButton

class MainActivityBinding(activity: MainActivity) {
  val layoutBinding: RootLayoutBinding
  val topMostBinding: WrappedViewBinding
  val fadeOverlayBinding: FrameBinding
  val topBarLayout: TopBarLayoutBinding
  val addClipFab: FloatingActionButton

  init {
    // Inflated without a parent, so the root is attached to nothing here.
    val root = activity.layoutInflater.inflate(R.layout.act_main, null, false)
    val bottomBarView = ViewFinder.findOptionalView(root, R.id.bottomBarInclude) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(root.resources.getResourceName(
                    R.id.bottomBarInclude)))
    val bottomBarBinding = BottomBarBinding.bind(bottomBarView)
    // The inflated root must be a RootLayout, or this cast throws ClassCastException. The same
    // object is passed as both layout arguments.
    val layout = root as RootLayout
    layoutBinding = RootLayoutBinding(layout, bottomBarBinding, layout)
    val topMostView = ViewFinder.findOptionalView(root, R.id.topMostView) as TopMostView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(root.resources.getResourceName(
                    R.id.topMostView)))
    topMostBinding = WrappedViewBinding(root,
            topMostView, 2)
    val fadeOverlay = ViewFinder.findOptionalView(root, R.id.fadeOverlay) as FadeOverlay? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(root.resources.getResourceName(
                    R.id.fadeOverlay)))
    // Same root, now required to be a ViewGroup for the frame binding.
    fadeOverlayBinding = FrameBinding(root as ViewGroup, fadeOverlay, 0)
    // The top bar layout binding is resolved from the whole inflated root.
    topBarLayout = TopBarLayoutBinding.bind(root)
    addClipFab = ViewFinder.findOptionalView(root, R.id.addClipFab) as FloatingActionButton? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.addClipFab)))
  }

  /**
   * Casts layoutBinding.binding back to BottomBarBinding to reach the bottom bar.
   */
  val bottomBar: BottomBar
    get() = (layoutBinding.binding as BottomBarBinding).bottomBar

  /**
   * Casts the wrapped secondary view back to the TopMostView found during construction.
   */
  val topMostView: TopMostView
    get() = topMostBinding.secondaryView as TopMostView

  val root: ViewGroup get() = layoutBinding.view
}
