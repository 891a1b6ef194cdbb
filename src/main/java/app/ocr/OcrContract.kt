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
