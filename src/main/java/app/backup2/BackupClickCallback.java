package app.backup2;

import android.os.Bundle;
import android.util.Log;

import app.encoders.LogTags;

import androidx.core.os.BundleKt;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import me.solrodor.kippi.MainActivity;
import me.solrodor.kippi.businesslogic.model.User;
import me.solrodor.kippi.view.settings.backup.BackupPresenter;


import analytics.EventLogger;

import drive.GoogleDriveHandler;

import app.ui.RxLifecycleKt;
import app.ui.ThreadUtils;

public final class BackupClickCallback implements io.reactivex.functions.Function<Object, Object>, io.reactivex.functions.Consumer<Object> {
    public final BackupPresenter presenter;

    // 1: "backup now" click, otherwise: account selection click
    public final int kind;

    public BackupClickCallback(BackupPresenter presenter, int kind) {
        this.kind = kind;

        this.presenter = presenter;
    }

    public void accept(Object obj) {
        BackupPresenter presenter = this.presenter;

        // Kind 1 logs the counts and returns. Any other value takes the account-selection path
        // below.
        switch (this.kind) {
            case 1:
                Log.d(LogTags.getTag(presenter), "Backup to drive now");

                // Both sizes are read from the state at click time, and an empty list logs 0.
                int bookCount = presenter.getState().getClips().size();
                int tagCount = presenter.getState().getTags().size();

                EventLogger analyticsService2 = presenter.analytics.getTracker();
                analyticsService2.logEvent(
                        BundleKt.bundleOf(new Pair[] {
                                new Pair<>("clips_count", bookCount),
                                new Pair<>("tags_count", tagCount)}),
                        "backup_to_drive_now_click");
                return;
        }

        EventLogger analyticsService = presenter.analytics.getTracker();

        // Bundle.EMPTY makes this event carry no parameters.
        Bundle bundle = Bundle.EMPTY;
        analyticsService.logEvent(bundle, "select_account_button_click");

        // With no user, this click only starts sign-in. The debug info can appear only on a later
        // click once a user is in the state.
        if (presenter.getState().getUser() == null) {
            final MainActivity mainActivity = presenter.requireActivity();
            presenter.getSignInLauncher().launchSignIn(mainActivity);
            return;

        } else {
            User user = presenter.getState().getUser();

            // only a signed-in user whose value is among the drive scopes may continue
            boolean authorized =
                    user != null && ArraysKt.contains(GoogleDriveHandler.SCOPES, user.getEmail());

            // When authorized is false, the click does nothing beyond the event already logged.
            if (authorized) {
                // BackupDebugInfo is handed to ThreadUtils.runOnMainThread instead of being run on
                // the calling thread.
                ThreadUtils.runOnMainThread(
                        new BackupDebugInfo(presenter));
            }
            return;
        }
    }

    public Object apply(Object obj) {
        BackupPresenter presenter = this.presenter;

        // Each apply call launches a new Drive backup; obj is not used.
        return RxLifecycleKt.toCompletable(
                BuildersKt.launch(
                        LifecycleOwnerKt.getLifecycleScope(presenter.requireActivity()),
                        Dispatchers.getIO(),
                        CoroutineStart.DEFAULT,
                        (scope, continuation) -> presenter.backup((Continuation) continuation))).toObservable();
    }
}
