package ocr

import android.graphics.Bitmap
import app.ocr.BitmapPairMapper
import app.ocr.CropBitmapToHeight
import app.ocr.JoinTextMapper
import app.ocr.NextButtonNavigator
import app.ocr.ProcessBitmapFunction
import app.ocr.ShowFteFlagMapper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import me.solrodor.kippi.view.ocr.OcrPresenter
import store.Reducer

/** Lets a menu click through in its mode: [mode] 1 is Next (new clip), 0 is Done (edit mode). */
class OcrIntentPredicate(private val presenter: OcrPresenter, private val mode: Int) : Predicate<Any> {
    override fun test(click: Any): Boolean =
        presenter.requireScreenParams().getBoolean("isInEditMode", false) == (mode == 0)
}

/** Heights of the first-time sheet matter only while the first-time demo has not run. */
class FteHeightPredicate(private val presenter: OcrPresenter) : Predicate<Int> {
    override fun test(height: Int): Boolean = presenter.currentState.showFte
}

/** Only a laid-out sheet (height above 0) leaves room to show the demo. */
class FteVisibilityPredicate(private val presenter: OcrPresenter) : Predicate<Int> {
    override fun test(height: Int): Boolean = height > 0
}

/** The "showOcrFte" preference, as ShowFteFlagMapper reads it. */
class ShowFteFlagPredicate(private val presenter: OcrPresenter) : Predicate<Int> {
    override fun test(height: Int): Boolean = ShowFteFlagMapper(presenter)(height)
}

/**
 * The highlight demo over the part of the photo the sheet leaves visible: the shown bitmap is
 * cropped above the sheet, recognized and its best sentence highlighted.
 */
class FteOverlayMapper(private val presenter: OcrPresenter) : Function<Int, ObservableSource<Reducer<Any>>> {
    override fun apply(height: Int): ObservableSource<Reducer<Any>> {
        val visible: Bitmap = CropBitmapToHeight(presenter)(BitmapPairMapper(presenter)(height))
        return ProcessBitmapFunction(presenter)(visible)
    }
}

/** Resolves the language of the recognized text, then opens the add-clip screen with it. */
class RecognitionResultMapper(private val presenter: OcrPresenter) :
    Function<Pair<ArrayList<*>, Boolean>, ObservableSource<Reducer<Any>>> {
    override fun apply(result: Pair<ArrayList<*>, Boolean>): ObservableSource<Reducer<Any>> =
        JoinTextMapper(presenter)(result)
            .doOnNext { NextButtonNavigator(presenter)(it) }
            .map<Reducer<Any>> { KeepState }

    private object KeepState : Reducer<Any> {
        override fun reduce(state: Any): Any = state
    }
}
