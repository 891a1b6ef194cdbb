/*
 * Presenter callback that picks its behavior from an integer code fixed at construction. As a
 * Consumer it handles a user intent on the zentenor screen. It logs to logcat and, depending on
 * the code, records an analytics event, opens the filter sheet or opens the menu. As a Function it
 * ignores both the code and the input value. It shows a delete confirmation dialog and returns a
 * subject that the dialog's confirm listener receives.
 */
package zentenor;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import addtags.ConfirmClickListener;
import addtags.DismissClickListener;

import analytics.EventLogger;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.zentenor.Clipping;
import app.encoders.LogTags;
import kotlin.jvm.internal.Intrinsics;
import app.menu.MenuFragment;
import app.ui.FragmentExtensionsKtKt;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import filter.FilterFragment;

import androidx.core.os.BundleKt;

import io.reactivex.subjects.PublishSubject;

import me.solrodor.kippi.R;
import me.solrodor.kippi.businesslogic.model.Tag;
import me.solrodor.kippi.navigation.fragments.BasePresenter;
import me.solrodor.kippi.view.zentenor.ZentenorPresenter;

import kotlin.Pair;

import java.util.List;

public final class ZentenorActionHandler implements Function, Consumer {

    /**
     * Selects the accept branch: 0 gallery, 1 free text, 2 filter, 3 menu, 5 background tap. Code
     * 4 and any other value take the default branch. apply does not read it.
     */
    public final int action;
    public final ZentenorPresenter presenter;

    public ZentenorActionHandler(ZentenorPresenter zentenorPresenter, int i) {
        this.action = i;
        this.presenter = zentenorPresenter;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.action;
        ZentenorPresenter zentenorPresenter = this.presenter;
        switch (i) {
            case 0: {
                // Throws if the presenter is null; each branch repeats this check before using the
                // presenter.
                Intrinsics.checkNotNullParameter(zentenorPresenter, "this$0");
                Log.d(LogTags.tagOf(zentenorPresenter), "add clip from gallery intent");
                EventLogger eventLogger = zentenorPresenter.analytics.tracker;
                // The getClass call here only forces a NullPointerException when the tracker is
                // null.
                eventLogger.getClass();
                // Bundle.EMPTY means the event is logged without parameters.
                Bundle bundle = Bundle.EMPTY;
                Intrinsics.checkNotNullExpressionValue(bundle, "EMPTY");
                eventLogger.logEvent(bundle, "add_new_clip_from_gallery_button_click");
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(zentenorPresenter, "this$0");
                Log.d(LogTags.tagOf(zentenorPresenter), "add clip from free text");
                EventLogger eventLogger2 = zentenorPresenter.analytics.tracker;
                eventLogger2.getClass();
                Bundle bundle2 = Bundle.EMPTY;
                Intrinsics.checkNotNullExpressionValue(bundle2, "EMPTY");
                eventLogger2.logEvent(bundle2, "add_new_clip_from_free_text_button_click");
                // Leaving the switch here has the same effect as returning, since nothing follows
                // it.
                break;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(zentenorPresenter, "this$0");
                Log.d(LogTags.tagOf(zentenorPresenter), "filter button clicked intent");
                // The filter branch needs the presenter's state to be set; without it, the code
                // below throws instead of opening the sheet.
                ZentenorState state = zentenorPresenter.currentState;
                if (state != null) {
                    List<Clipping> zentenor = state.zentenor;
                    Intrinsics.checkNotNullParameter(zentenor, "zentenor");
                    List<Tag> tags = state.tags;
                    Intrinsics.checkNotNullParameter(tags, "tags");
                    EventLogger eventLogger3 = zentenorPresenter.analytics.tracker;
                    eventLogger3.getClass();
                    Pair[] pairArr = new Pair[2];
                    // The counts cover all zentenor and tags in the state, not only the visible
                    // ones. For example, 12 zentenor and 3 tags log zentenor_added=12 and
                    // tags_added=3.
                    pairArr[0] = new Pair<>("zentenor_added", Integer.valueOf(zentenor.size()));
                    pairArr[1] = new Pair<>("tags_added", Integer.valueOf(tags.size()));
                    eventLogger3.logEvent(BundleKt.bundleOf(pairArr), "filter_button_click");
                    Bundle arguments = new Bundle();
                    // The filter sheet is shown with a fresh empty arguments Bundle, under the tag
                    // FilterFragment, on the hosting activity's fragment manager.
                    DialogFragment filterFragment = new FilterFragment();
                    FragmentExtensionsKtKt.setCachedArguments(filterFragment, arguments);
                    filterFragment.show(zentenorPresenter.requireActivity().getSupportFragmentManager(), "FilterFragment");
                    return;
                }
                // This helper always throws, so the throw that follows is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("currentState");
                throw null;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(zentenorPresenter, "this$0");
                Log.d(LogTags.tagOf(zentenorPresenter), "menu clicked intent");
                FragmentActivity activity = zentenorPresenter.requireActivity();
                // The menu opens without any analytics event, unlike the add-clip branches.
                new MenuFragment().show(activity.getSupportFragmentManager(), "MenuFragment");
                break;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(zentenorPresenter, "this$0");
                Log.d(LogTags.tagOf(zentenorPresenter), "Fade background click intent");
                // Only logs; there is no analytics event and no UI change.
                return;
            }
            // Handles code 4 and any code not listed above, recording the add-clip button
            // expanding.
            default: {
                Intrinsics.checkNotNullParameter(zentenorPresenter, "this$0");
                Log.d(LogTags.tagOf(zentenorPresenter), "add clip intent");
                EventLogger eventLogger4 = zentenorPresenter.analytics.tracker;
                eventLogger4.getClass();
                Bundle bundle3 = Bundle.EMPTY;
                Intrinsics.checkNotNullExpressionValue(bundle3, "EMPTY");
                eventLogger4.logEvent(bundle3, "add_clip_fab_expand");
                return;
            }
        }
    }

    @Override
    public final Object apply(Object obj) {
        BasePresenter basePresenter = this.presenter;
        Intrinsics.checkNotNullParameter(basePresenter, "this$0");
        Intrinsics.checkNotNullParameter(obj, "it");
        // The subject is created before the dialog and handed only to the confirm listener. The
        // cancel listener gets no reference to it.
        PublishSubject continueWhen = PublishSubject.create();
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(basePresenter.requireActivity(), 0);
        builder.setMessage(R.string.zentenor_delete_dialog_text);
        builder.setNegativeButton(R.string.zentenor_delete_dialog_cancel, new DismissClickListener(2));
        builder.setPositiveButton(R.string.zentenor_delete_dialog_confirm, new ConfirmClickListener(1, continueWhen, basePresenter));
        builder.show();
        // Returned at once while the dialog is still open. Anything later pushed into the subject
        // reaches only those subscribed by then, since a PublishSubject does not replay.
        return continueWhen;
    }
}
