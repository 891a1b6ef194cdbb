/*
 * Serves two backup-screen click handlers, chosen by kind. accept logs an analytics event and then
 * either records a "backup now" click with clip and tag counts, or handles account selection.
 * Account selection starts sign-in when no user is set, and otherwise may post BackupDebugInfo to
 * the main thread. apply ignores its argument beyond a null check. It hands the presenter's
 * activity and a new BackupPresenter$c to LogTags.launch$default and returns
 * toBufferedObservable(...).p().
 */
package app.backupscreen;

import android.os.Bundle;
import android.util.Log;

import app.encoders.LogTags;

import kotlinx.coroutines.k0_2;

import me.solrodor.kippi.MainActivity;
import me.solrodor.kippi.businesslogic.model.User;
import me.solrodor.kippi.view.settings.backup.BackupPresenter;
import me.solrodor.kippi.view.settings.backup.BackupPresenter$c;

import sd.l_2;

import analytics.EventLogger;

import drive.GoogleDriveHandler;

import app.ui.FragmentExtensionsKt;
import app.ui.ThreadUtils;

public final class BackupClickCallback implements ad.d_2, ad.c_2 {
    public final BackupPresenter presenter;

    // 1: "backup now" click, otherwise: account selection click
    public final int kind;

    public BackupClickCallback(BackupPresenter presenter, int kind) {
        this.kind = kind;

        this.presenter = presenter;
    }

    public void accept(Object obj) {
        BackupPresenter presenter = this.presenter;

        // Only kind 1 takes this branch and returns. Any other value, such as 0 or 2, falls
        // through to the account-selection code below.
        switch (this.kind) {
            case 1:
                ee.i_2.f(presenter, "this$0");

                Log.d(LogTags.getTag(presenter), "Backup to drive now");

                // Sizes are read at click time. For example, 3 clips and 5 tags log clips_count=3
                // and tags_count=5.
                int bookCount = presenter.getState().clips.size();
                int tagCount = presenter.getState().tags.size();

                EventLogger analyticsService2 = presenter.analytics.analytics;
                analyticsService2.logEvent(
                        j1.d_2.a(new rd.g_2[] {
                                new rd.g_2<>("clips_count", bookCount),
                                new rd.g_2<>("tags_count", tagCount)}),
                        "backup_to_drive_now_click");
                return;
        }

        ee.i_2.f(presenter, "this$0");

        EventLogger analyticsService = presenter.analytics.analytics;

        // The account click event carries no parameters, so the shared empty bundle is passed.
        Bundle bundle = Bundle.EMPTY;
        ee.i_2.e(bundle, "EMPTY");
        analyticsService.logEvent(bundle, "select_account_button_click");

        // With no user in state, sign-in is launched with the activity and nothing else runs on
        // this click.
        if (presenter.getState().user == null) {
            final MainActivity mainActivity = presenter.requireActivity();
            presenter.signInLauncher.signIn(mainActivity);
            return;

        } else {
            User user = presenter.getState().user;

            // only a signed-in user whose value is among the drive scopes may continue
            boolean authorized =
                    user != null && l_2.P1(user.email, GoogleDriveHandler.SCOPES);

            // When the check is false, the click only logs the event above.
            if (authorized) {
                ThreadUtils.runOnMainThread(
                        new BackupDebugInfo(presenter));
            }
            return;
        }
    }

    public Object apply(Object obj) {
        BackupPresenter presenter = this.presenter;

        ee.i_2.f(presenter, "this$0");
        // obj is checked for null but is otherwise unused.
        ee.i_2.f(obj, "it");

        return FragmentExtensionsKt.toBufferedObservable(
                LogTags.launch$default(
                        s9.a_2.r(presenter.requireActivity()),
                        k0_2.b,
                        new BackupPresenter$c(presenter, null),
                        2)).p();
    }
}
