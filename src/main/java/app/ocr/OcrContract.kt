package app.ocr

import app.base.BaseFragment
import pd.b_2

interface OcrContract : BaseFragment<OcrContract, OcrState, OcrFragmentView> {

    /**
     * One event stream per button click, image load, literal submit and highlight request.
     */
    val selectButtonClicks: b_2
    val clearButtonClicks: b_2
    val imageLoads: b_2
    val literalsSubmits: b_2
    val highlightRequests: b_2
}
