/*
 * Serves an OcrPresenter in two RxJava roles: as a Consumer it logs a screen reattach and ignores
 * the item; as a SingleOnSubscribe it defers ScaleBitmapRunnable to the view's next draw, handing
 * it the view, the presenter and the Single's emitter.
 */
package app.ocr;

import android.util.Log;
import android.view.View;

import app.encoders.LogTags;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.SingleEmitter;

import io.reactivex.functions.Consumer;

import me.solrodor.kippi.view.ocr.OcrPresenter;

import io.reactivex.SingleOnSubscribe;

import androidx.core.view.OneShotPreDrawListener;

public final class OcrPresenterListener implements Consumer, SingleOnSubscribe {
    public final OcrPresenter presenter;

    public OcrPresenterListener(OcrPresenter ocrPresenter) {
        this.presenter = ocrPresenter;
    }

    @Override
    public final void accept(Object obj) {
        OcrPresenter presenter = this.presenter;
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Log.i(LogTags.tag(presenter), "Screen reattached");
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        OcrPresenter presenter = this.presenter;
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        View view = presenter.requireView();
        // OneShotPreDrawListener runs the runnable once, after layout and before drawing, then
        // detaches; nothing is emitted on the emitter here directly.
        OneShotPreDrawListener.add(view, new ScaleBitmapRunnable(view, presenter, emitter));
    }
}
