/*
 * Acts as an RxJava mapping function that replaces whatever item arrives with the OcrImageView
 * found in the presenter's current view.
 */
package app.ocr;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

import me.solrodor.kippi.R;
import me.solrodor.kippi.navigation.fragments.BasePresenter;
import me.solrodor.kippi.view.ocr.OcrPresenter;
import me.solrodor.kippi.widgets.ocrimageview.OcrImageView;

public final class OcrImageViewMapper implements Function {
    /**
     * Picks a branch in apply, but both branches do the same lookup, so every id gives the same
     * result.
     */
    public final int lambdaId;
    public final OcrPresenter presenter;

    public OcrImageViewMapper(OcrPresenter ocrPresenter, int lambdaId) {
        this.lambdaId = lambdaId;
        this.presenter = ocrPresenter;
    }

    @Override
    public final Object apply(Object obj) {
        int lambdaId = this.lambdaId;
        BasePresenter basePresenter = this.presenter;
        switch (lambdaId) {
            case 0:
                Intrinsics.checkNotNullParameter(basePresenter, "this$0");
                Intrinsics.checkNotNullParameter(obj, "it");
                // The item is only null-checked, then discarded; the lookup runs on every
                // emission, so it uses the presenter's view as it is at that moment, and a view of
                // another type fails the cast.
                return (OcrImageView) basePresenter.requireView().findViewById(R.id.ocrImageView);
            default:
                Intrinsics.checkNotNullParameter(basePresenter, "this$0");
                Intrinsics.checkNotNullParameter(obj, "it");
                return (OcrImageView) basePresenter.requireView().findViewById(R.id.ocrImageView);
        }
    }
}
