package me.solrodor.kippi.widgets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import navigation.BaseNavigationFragment

internal class NavigationFragment : BaseNavigationFragment() {
    override fun createView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View = CoordinatorLayout(inflater.context, null).apply {
        // The root layout carries containerId, so lookups by that id resolve to this view.
        id = containerId
    }
}
