package app.isbn;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.Log;
import androidx.core.content.ContextCompat;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

import app.encoders.LogTags;

import me.solrodor.kippi.view.attribution.isbn.IsbnPresenter;

public final class IsbnScanCallback implements Consumer<Object>, Function<Object, Object> {
    public final IsbnPresenter presenter;

    // 0: empty state button click, otherwise: barcode detection start
    public final int kind;

    public IsbnScanCallback(IsbnPresenter presenter, int kind) {
        this.kind = kind;

        this.presenter = presenter;
    }

    public void accept(Object obj) {
        IsbnPresenter presenter = this.presenter;

        // Only kind 0 returns early. Every other value falls through to the barcode-detection log
        // below.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                Log.d(LogTags.getTag(presenter), "Empty state CTA button clicked");
                return;
        }

        Intrinsics.checkNotNullParameter(presenter, "this$0");

        Log.d(LogTags.getTag(presenter), "Barcode detection started");
    }

    public Object apply(Object obj) {
        IsbnPresenter presenter = this.presenter;

        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(obj, "it");

        // The CAMERA check is redone on every apply, never cached. Granted gives BooksLoadedAction,
        // and not granted gives ShowEmptyStateAction.
        Object state = ContextCompat.checkSelfPermission(presenter.requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED ?
                new BooksLoadedAction() :
                new ShowEmptyStateAction();

        return Observable.just(state);
    }
}
