/*
 * Drives the start of ISBN scanning for the presenter. accept logs one of two debug messages
 * chosen by kind. apply checks, without prompting, whether CAMERA is already granted. It returns a
 * one-item observable holding either PermissionGrantedAction or ShowEmptyStateAction as the state
 * reducer.
 */
package app.isbn;

import android.util.Log;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import store.Reducer;

import app.encoders.LogTags;

import me.solrodor.kippi.view.attribution.isbn.IsbnPresenter;

public final class IsbnScanCallback implements Consumer<Object>, Function<Object, Observable<Reducer<IsbnState>>> {
    public final IsbnPresenter presenter;

    // 0: empty state button click, otherwise: barcode detection start
    public final int kind;

    public IsbnScanCallback(IsbnPresenter presenter, int kind) {
        this.kind = kind;

        this.presenter = presenter;
    }

    public void accept(Object obj) {
        IsbnPresenter presenter = this.presenter;

        // Only kind 0 logs the empty-state message. Kind 1 or any other int logs barcode
        // detection.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                Log.d(LogTags.getTag(presenter), "Empty state CTA button clicked");
                return;
        }

        Intrinsics.checkNotNullParameter(presenter, "this$0");

        Log.d(LogTags.getTag(presenter), "Barcode detection started");
    }

    public Observable<Reducer<IsbnState>> apply(Object obj) {
        IsbnPresenter presenter = this.presenter;

        Intrinsics.checkNotNullParameter(presenter, "this$0");
        // obj is null-checked only. The result depends solely on the permission state.
        Intrinsics.checkNotNullParameter(obj, "it");

        // A new RxPermissions is built on each apply, so the CAMERA check is redone every time and never
        // cached.
        RxPermissions permissionMonitor = new RxPermissions(presenter.requireActivity());

        // True from permissionMonitor.isGranted gives PermissionGrantedAction, and false gives
        // ShowEmptyStateAction.
        Reducer<IsbnState> state = permissionMonitor.isGranted("android.permission.CAMERA")?
                new PermissionGrantedAction() :
                new ShowEmptyStateAction();

        // just emits this single reducer and then completes, so each upstream item yields exactly
        // one state change.
        return Observable.just(state);
    }
}
