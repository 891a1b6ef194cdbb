package app.ocr

import app.base.BaseFragment
import io.reactivex.subjects.PublishSubject
import ocr.selection.SelectionState

interface OcrContract : BaseFragment<OcrContract, OcrState, OcrFragmentView> {

    /**
     * One event stream per toggle or menu button, and one of the highlight states.
     */
    fun getSelectButtonClicks(): PublishSubject<Boolean>
    fun getClearButtonClicks(): PublishSubject<Boolean>
    fun getDoneButtonClicks(): PublishSubject<Any>
    fun getRecognizeButtonClicks(): PublishSubject<Any>
    fun getOcrImageStates(): PublishSubject<SelectionState>
}
