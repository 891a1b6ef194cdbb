package zentenor

import app.base.BaseFragment

import app.zentenor.Clipping
import io.reactivex.subjects.PublishSubject

/**
 * Events the fragment emits. An Any relay only signals that the event happened.
 */
interface ZentenorView:
    BaseFragment<ZentenorView, ZentenorState, ZentenorViewHolder> {

    val addClipSubject: PublishSubject<Any>
    val freeTextSubject: PublishSubject<Any>
    val takePhotoSubject: PublishSubject<Any>
    val selectFromDeviceSubject: PublishSubject<Any>
    val editSubject: PublishSubject<Any>
    val shareSubject: PublishSubject<Any>
    val deleteSubject: PublishSubject<Any>
    val menuSubject: PublishSubject<Any>
    val filterSubject: PublishSubject<Any>
    /**
     * Carries the clipping whose view-more tags button was clicked.
     */
    val clipSubject: PublishSubject<Clipping>
    /**
     * Carries the position of the clicked clipping.
     */
    val clipPositionSubject: PublishSubject<Int>
    /**
     * Carries the new scroll state.
     */
    val scrollPositionSubject: PublishSubject<Int>
    val pageSelectedSubject: PublishSubject<Int>
}
