/*
 * Handles the camera permission step for the ISBN presenter. accept only logs a debug message.
 * apply asks for CAMERA through an RxPermissions tied to the presenter's activity and returns that
 * library's Observable<Boolean>, which reports whether the permission was granted.
 */
package app.isbn;

import android.util.Log;

import app.encoders.LogTags;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import me.solrodor.kippi.view.attribution.isbn.IsbnPresenter;

public final class IsbnCameraPermissionCallback implements Consumer<Object>, Function<Object, Observable<Boolean>> {
    public final IsbnPresenter presenter;

    public IsbnCameraPermissionCallback(IsbnPresenter presenter) {
        this.presenter = presenter;
    }

    public void accept(Object obj) {
        Intrinsics.checkNotNullParameter(this.presenter, "this$0");

        // The presenter is passed as a plain Object only to derive the log tag.
        Object presenter = this.presenter;
        Log.d(LogTags.getTag(presenter), "Check camera permission");
    }

    public Observable<Boolean> apply(Object obj) {
        IsbnPresenter presenter = this.presenter;

        Intrinsics.checkNotNullParameter(presenter, "this$0");
        // The incoming value only has to be non-null. Its content does not affect the request.
        Intrinsics.checkNotNullParameter(obj, "it");

        // A new instance is built on each apply, bound to whatever activity the presenter
        // currently requires.
        RxPermissions permissionMonitor = new RxPermissions(presenter.requireActivity());

        Observable<Boolean> obs2 = permissionMonitor.request("android.permission.CAMERA");

        // A null from request is never returned. It is raised here as a NullPointerException
        // with the message "source is null".
        if (obs2 != null) {
            return obs2;
        } else {
            throw new NullPointerException("source is null");
        }
    }
}
