/*
 * Feeds a two-page ViewPager2 through the host fragment's child fragment manager and lifecycle.
 * Each page fragment is built on demand with its arguments.
 */
package app.tags

import addtags.AddTagsFragment
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.core.os.bundleOf
import app.zentenor.Clipping
import app.ui.setCachedArguments
import me.solrodor.kippi.view.attribution.AttributionFragment
import me.solrodor.kippi.businesslogic.model.Tag

/**
 * Simple ViewPager2 adapter that supplies an AddTagsFragment and an AttributionFragment.
 */
class TagsPagerAdapter(
    fragment: Fragment,
    private val clip: Clipping,
    private val tags: List<Tag>
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle) {

    /**
     * This count must stay in step with the branches of createFragment.
     */
    override fun getItemCount(): Int = 2

    override fun getItemViewType(position: Int): Int = position

    /**
     * Position 0 receives the clip and tags, and position 1 only the clip. Any other position
     * throws a RuntimeException, which the item count of 2 keeps from being reached.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> AddTagsFragment().apply {
            setCachedArguments(
                bundleOf(
                    "clip" to clip,
                    "tags" to tags
                )
            )
        }
        1 -> AttributionFragment().apply {
            setCachedArguments(
                bundleOf("clip" to clip)
            )
        }
        else -> throw RuntimeException()
    }
}
