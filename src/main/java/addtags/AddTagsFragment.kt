/*
 * Fragment for the add-tags screen that turns user gestures into events and draws each new state.
 * The presenter is built from the activity component's providers. onCreateView wires the button
 * and a flexbox-laid-out list whose adapter reports taps and long presses back here. Those
 * gestures become emissions on three relays. renderState toggles the empty view and pushes the tag
 * list into the recycler view.
 */
package addtags

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import app.base.BaseMviFragment
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import app.ui.ItemGestureListener
import app.ui.getActivityComponent
import app.encoders.LogTags
import app.factory.MultiTypeHolder
import di.internal.DoubleCheck
import app.di.AppComponent
import events.EventRelay
import me.solrodor.kippi.R
import me.solrodor.kippi.utils.AutoClearedValue
import me.solrodor.kippi.view.addtags.AddTagsPresenter

class AddTagsFragment :
    BaseMviFragment<AddTagsView, AddTagsState, AddTagsPresenter, AddTagsBinder>(),
    AddTagsView,
    ItemGestureListener {

    override fun createPresenter(): AddTagsPresenter {
        // Throws ClassCastException if the activity component is any other implementation.
        val component = getActivityComponent() as AppComponent.ActivityComponentImpl
        val module = LogTags()
        val appComponent = component.appComponent
        val tagInteractorProvider = appComponent.biModelProvider
        val trackerProvider = appComponent.biLoggerInteractorProvider
        // The object returned by get() is cast to AddTagsPresenter, so a different provided type
        // would throw here.
        return DoubleCheck.of(
            MultiTypeHolder(module, tagInteractorProvider, trackerProvider, 10)
        ).get() as AddTagsPresenter
    }

    /**
     * Returns the insets unchanged, so none are consumed here.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = insets

    override var binding: AddTagsBinder by AutoClearedValue(null)

    override val createTagClicks = EventRelay<Any>()
    override val tagSelections = EventRelay<Int>()
    override val tagDeletions  = EventRelay<Int>()

    /**
     * A long press reports the tag's adapter position as a deletion, while a tap below reports it
     * as a selection.
     */
    override fun onItemLongPressed(index: Int) {
        tagDeletions.emit(index)
    }

    override fun onItemTapped(index: Int) {
        tagSelections.emit(index)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binder is kept both in the local and in the binding property, so renderState can
        // reach the same views later.
        val binding = AddTagsBinder(inflater, container).also { binding = it }

        with(binding.binding) {
            button.setOnClickListener(SubjectClickListener(createTagClicks, 0))
            // Row direction with wrapping and start alignment lays tags out left to right and
            // breaks onto new lines when a row is full.
            tagsRecyclerView.layoutManager = FlexboxLayoutManager(requireContext()).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
                justifyContent = JustifyContent.FLEX_START
            }
            // Passing this fragment as the gesture listener is what routes item taps to
            // onItemTapped and onItemLongPressed.
            tagsRecyclerView.adapter =
                TagsAdapter(this.tagsRecyclerView, R.layout.view_manage_tag, this@AddTagsFragment)
        }
        return binding.root
    }

    override fun renderState(state: AddTagsState) {
        super.renderState(state)
        val binding = binding.binding
        // For example, an allTags of size 0 shows the empty state, and size 3 hides it with GONE
        // so it takes no space.
        binding.clippingBinding.emptyState.visibility =
            if (state.allTags.isEmpty()) View.VISIBLE else View.GONE

        binding.tagsRecyclerView.setTags(state.allTags)
    }

}
