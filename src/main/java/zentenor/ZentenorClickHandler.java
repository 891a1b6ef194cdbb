/*
 * Presenter callback for the selected clip on the zentenor screen, choosing its behavior from an
 * integer code fixed at construction. As a Consumer it does one of three things. The default
 * branch logs a delete click, code 1 opens the edit screen for the selected clip, and code 2
 * shares the clip as an image or as text and then records a share event. Each clip-based branch
 * reads the clip at selectedPosition in visibleZentenor and throws if the presenter's state is
 * unset. As a Function it ignores the code and requests the camera permission, returning that
 * request as an Observable.
 */
package zentenor;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import analytics.AnalyticsEvent;
import analytics.EventLogger;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseFragment;
import app.zentenor.Clipping;
import app.encoders.LogTags;
import kotlin.jvm.internal.Intrinsics;
import appsession.AnalyticsTracker;
import app.storage.BackupFrequencyReader;

import com.google.android.material.textview.MaterialTextView;

import util.UnitsKt;

import androidx.core.os.BundleKt;

import com.tbruyelle.rxpermissions2.RxPermissions;

import androidx.core.view.OneShotPreDrawListener;

import me.solrodor.kippi.MainActivity;
import me.solrodor.kippi.R;
import me.solrodor.kippi.businesslogic.share.ClipSharedBroadcastReceiver;
import me.solrodor.kippi.navigation.Navigator;
import me.solrodor.kippi.navigation.fragments.BasePresenter;
import me.solrodor.kippi.view.zentenor.ClipContainerForSharing;
import me.solrodor.kippi.view.zentenor.ZentenorFragment;
import me.solrodor.kippi.view.zentenor.ZentenorPresenter;
import me.solrodor.kippi.widgets.TagsContainer;

import kotlin.Pair;

import share.ClipBitmapRenderer;
import share.ClipShareHandler;
import share.ShareDependencies;

import io.reactivex.Observable;

import util.ViewFinder;

public final class ZentenorClickHandler implements Consumer, Function {

    public final ZentenorPresenter presenter;
    /**
     * Selects the accept branch: 1 edits, 2 shares, and any other value takes the default branch.
     * apply does not read it.
     */
    public final int action;

    public ZentenorClickHandler(ZentenorPresenter zentenorPresenter, int action) {
        this.action = action;
        this.presenter = zentenorPresenter;
    }

    /** @noinspection unchecked*/
    @Override
    public final void accept(Object object) {
        switch (this.action) {
            default: {
                ZentenorPresenter this$0 = this.presenter;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Log.d(LogTags.tagOf(this$0), "Cancel button intent");
                EventLogger eventLogger = this$0.analytics.tracker;
                eventLogger.getClass();
                Bundle bundle = Bundle.EMPTY;
                Intrinsics.checkNotNullExpressionValue(bundle, "EMPTY");
                // Only the click is recorded here; nothing is removed in this branch.
                eventLogger.logEvent(bundle, "delete_clip_button_click");
                return;
            }
            case 1: {
                ZentenorPresenter this$0 = this.presenter;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Log.d(LogTags.tagOf(this$0), "clipping edit button clicked intent");
                EventLogger eventLogger2 = this$0.analytics.tracker;
                eventLogger2.getClass();
                Bundle bundle2 = Bundle.EMPTY;
                Intrinsics.checkNotNullExpressionValue(bundle2, "EMPTY");
                eventLogger2.logEvent(bundle2, "edit_button_click");
                Navigator requireNavigator = this$0.requireNavigator();
                ZentenorState state = this$0.currentState;
                if (state == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currentState");
                    throw null;
                }
                // selectedPosition must be a valid index into visibleZentenor, or this throws
                // IndexOutOfBoundsException.
                Clipping clip = (Clipping) state.visibleZentenor.get(state.selectedPosition);
                Intrinsics.checkNotNullParameter(clip, "clipping");
                Pair[] pairs = new Pair[2];
                // The edit screen receives the clip under "clipping" and the EDIT source under
                // "source", in one Bundle.
                pairs[0] = new Pair<>("clipping", clip);
                AnalyticsEvent.AddNewClipSaveButtonClickEvent.ShareSource shareSource = AnalyticsEvent.AddNewClipSaveButtonClickEvent.ShareSource.EDIT;
                pairs[1] = new Pair<>("source", shareSource);
                requireNavigator.navigate(R.id.action_zentenorFragment_to_editClippingFragment, BundleKt.bundleOf(pairs));
                return;
            }
            case 2: {
                ZentenorPresenter zentenorPresenter = this.presenter;
                Intrinsics.checkNotNullParameter(zentenorPresenter, "this$0");
                Log.d(LogTags.tagOf(zentenorPresenter), "clipping share button clicked intent");
                MainActivity requireActivity = zentenorPresenter.requireActivity();
                BaseFragment baseFragment = (BaseFragment) zentenorPresenter.getFragment();
                Intrinsics.checkNotNull(baseFragment);
                ZentenorFragment zentenorFragment = (ZentenorFragment) baseFragment;
                ZentenorState state2 = zentenorPresenter.currentState;
                if (state2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currentState");
                    throw null;
                }
                Clipping clipping = (Clipping) state2.visibleZentenor.get(state2.selectedPosition);
                ShareDependencies service = zentenorPresenter.shareDependencies;
                service.getClass();
                Intrinsics.checkNotNullParameter(clipping, "selectedClip");
                BackupFrequencyReader repo = service.getClipRepository();
                // Any stored value other than exactly "Text", including no value at all, selects
                // image sharing.
                boolean shareAsImage = !Intrinsics.areEqual(repo.preferences.getString("share_clip_as", null), "Text");
                // Either renders the clip into an image overlay or shares its plain text.
                shareClip:
                if (shareAsImage) {
                    LayoutInflater from = LayoutInflater.from(requireActivity);
                    View view = from.inflate(R.layout.view_clipping_for_sharing, null, false);
                    // i always holds the ID of the view being looked up, so if a lookup returns
                    // null the exception below names the first missing view.
                    int i = R.id.authors;
                    MaterialTextView materialTextView = (MaterialTextView) ViewFinder.find(view, R.id.authors);
                    if (materialTextView != null) {
                        i = R.id.clipping;
                        View clippingView = ViewFinder.find(view, R.id.clipping);
                        if (clippingView != null) {
                            i = R.id.footer;
                            View footer = ViewFinder.find(view, R.id.footer);
                            if (footer != null) {
                                i = R.id.source;
                                MaterialTextView materialTextView2 = (MaterialTextView) ViewFinder.find(view, R.id.source);
                                if (materialTextView2 != null) {
                                    i = R.id.tags;
                                    TagsContainer tagsContainer = (TagsContainer) ViewFinder.find(view, R.id.tags);
                                    if (tagsContainer != null) {
                                        // All five child views exist at this point, so the
                                        // inflated root is used as the sharing view and given the
                                        // clip.
                                        ClipContainerForSharing shareView = (ClipContainerForSharing) view;
                                        shareView.setClip(clipping);
                                        // The logo footer stays visible unless this preference is
                                        // explicitly false; its default is true.
                                        boolean showLogo = repo.preferences.getBoolean("include_clippit_logo_in_shared_clip", true);
                                        if (!showLogo) {
                                            footer.setVisibility(View.GONE);
                                        }
                                        ClipShareHandler handler = new ClipShareHandler(service, requireActivity, clipping);
                                        // OneShotPreDrawListener runs the renderer once, just
                                        // before the view's next draw, and then removes itself.
                                        // Rendering therefore waits until the view attached below
                                        // has been laid out.
                                        OneShotPreDrawListener.add(shareView, new ClipBitmapRenderer(shareView, service, shareView, handler));
                                        View headerView = zentenorFragment.getHeaderView();
                                        Intrinsics.checkNotNull(headerView);
                                        // The view is attached over the activity content with
                                        // WRAP_CONTENT height and a width equal to the header's
                                        // width minus UnitsKt.dp(32). If that call returns 96, a
                                        // 1080-wide header gives 984. The header view must exist,
                                        // or the null check above throws.
                                        requireActivity.addContentView(shareView, new ViewGroup.LayoutParams((int) (headerView.getWidth() - UnitsKt.dp(32)), -2));
                                        // Leaves the labeled block on success, skipping the throw
                                        // for a missing view.
                                        break shareClip;
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when one of the five views is absent from the inflated layout.
                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
                } else {
                    // The share service is only null-checked here; the text intent is built
                    // directly below.
                    service.getShareService().getClass();
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", clipping.getText());
                    // The chooser gets an IntentSender from ClipSharedBroadcastReceiver, which the
                    // system fires when the user picks a share target.
                    requireActivity.startActivity(Intent.createChooser(intent, null, ClipSharedBroadcastReceiver.ShareIntentFactory.createIntentSender(requireActivity, clipping)));
                }
                // The state and the selected clip are read again after sharing, and this again
                // throws if the state is unset.
                ZentenorState state3 = zentenorPresenter.currentState;
                if (state3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currentState");
                    throw null;
                }
                Clipping sharedClip = (Clipping) state3.visibleZentenor.get(state3.selectedPosition);
                AnalyticsTracker analyticsTracker = zentenorPresenter.analytics;
                analyticsTracker.getClass();
                Intrinsics.checkNotNullParameter(sharedClip, "selectedClip");
                String text = sharedClip.getText();
                // Length counts the UTF-16 characters of the clip text; for "Hi there" it is 8.
                int length = text.length();
                int wordCount = ViewFinder.countWords(text);
                int tagCount = sharedClip.getTags().size();
                BackupFrequencyReader settings = analyticsTracker.settings;
                // Type 2 means text and 1 means image. It follows the same key and rule as the
                // share choice above, but is read from the tracker's own settings.
                int shareType = Intrinsics.areEqual(settings.preferences.getString("share_clip_as", null), "Text") ? 2 : 1;
                // Read with the same key and the same default of true as the share branch above.
                boolean includeLogo = settings.preferences.getBoolean("include_clippit_logo_in_shared_clip", true);
                AnalyticsEvent.ShareButtonClickEvent event = new AnalyticsEvent.ShareButtonClickEvent(length, wordCount, tagCount, shareType, includeLogo);
                analyticsTracker.tracker.track(event);
                return;
            }
        }
    }

    @Override
    public final Object apply(Object obj) {
        BasePresenter this$0 = this.presenter;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(obj, "it");
        // The permission request is tied to the presenter's current activity.
        RxPermissions permissionHelper = new RxPermissions(this$0.requireActivity());
        String[] cameraPermission = {"android.permission.CAMERA"};
        Observable request = permissionHelper.request(cameraPermission);
        // A null request is rejected with a NullPointerException instead of being returned to the
        // chain.
        if (request == null) {
            throw new NullPointerException("source is null");
        }
        return request;
    }
}
