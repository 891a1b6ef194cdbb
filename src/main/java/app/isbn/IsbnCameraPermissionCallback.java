package app.isbn;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

import app.encoders.LogTags;


import me.solrodor.kippi.view.attribution.isbn.IsbnPresenter;

/**
 * One object fills both roles. accept only logs the permission check, and apply builds the result
 * for the item passed in.
 */
public final class IsbnCameraPermissionCallback implements Consumer<Object>, Function<Object, Object> {
    public final IsbnPresenter presenter;

    public IsbnCameraPermissionCallback(IsbnPresenter presenter) {
        this.presenter = presenter;
    }

    public void accept(Object obj) {
        Intrinsics.checkNotNullParameter(this.presenter, "this$0");

        Object presenter = this.presenter;
        Log.d(LogTags.getTag(presenter), "Check camera permission");
    }

    public Object apply(Object obj) {
        IsbnPresenter presenter = this.presenter;

        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(obj, "it");

        Activity activity = presenter.requireActivity();
        // Granted already: true. Otherwise the framework asks the user, and this check reports false
        // (the empty state's button checks again).
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return Observable.just(true);
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 0);
        return Observable.just(false);
    }
}
