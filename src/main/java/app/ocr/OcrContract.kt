package app.ocr

import app.base.BaseFragment
import io.reactivex.subjects.PublishSubject
import ocr.selection.SelectionState

interface OcrContract : BaseFragment<OcrContract, OcrState, OcrFragmentView> {

    /**
     * One event stream per button click, image load, literal submit and highlight request.
     */
    fun getSelectButtonClicks(): PublishSubject<Boolean>
    fun getClearButtonClicks(): PublishSubject<Boolean>
    fun getImageLoads(): PublishSubject<Any>
    fun getLiteralsSubmits(): PublishSubject<Any>
    fun getHighlightRequests(): PublishSubject<SelectionState>
}

/** The same streams under the names OcrPresenter binds them by. */
val OcrContract.selectButtonClicks: PublishSubject<Boolean> get() = getSelectButtonClicks()
val OcrContract.clearButtonClicks: PublishSubject<Boolean> get() = getClearButtonClicks()
val OcrContract.recognizeButtonClicks: PublishSubject<Any> get() = getLiteralsSubmits()
val OcrContract.doneButtonClicks: PublishSubject<Any> get() = getImageLoads()
val OcrContract.ocrImageStates: PublishSubject<SelectionState> get() = getHighlightRequests()
