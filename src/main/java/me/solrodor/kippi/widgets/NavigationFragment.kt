package me.solrodor.kippi.widgets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.fragment.NavHostFragment
import me.solrodor.kippi.R

internal class NavigationFragment : NavHostFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View = CoordinatorLayout(inflater.context, null).apply {
        // The root layout carries containerId, so lookups by that id resolve to this view.
        id = containerId
    }

    // NavHostFragment's own container id is private; it is this fragment's id, or the library's
    // default.
    private val containerId: Int
        get() = if (id != 0 && id != View.NO_ID) id else R.id.nav_host_fragment_container
}
