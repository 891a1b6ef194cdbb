package zentenor

import app.base.BaseFragment

import app.zentenor.Clipping
import events.EventRelay

/**
 * Events the fragment emits. An Any relay only signals that the event happened.
 */
interface ZentenorView:
    BaseFragment<ZentenorView, ZentenorState, ZentenorViewHolder> {

    val addClipSubject: EventRelay<Any>
    val freeTextSubject: EventRelay<Any>
    val takePhotoSubject: EventRelay<Any>
    val selectFromDeviceSubject: EventRelay<Any>
    val editSubject: EventRelay<Any>
    val shareSubject: EventRelay<Any>
    val deleteSubject: EventRelay<Any>
    val menuSubject: EventRelay<Any>
    val filterSubject: EventRelay<Any>
    /**
     * Carries the clipping whose view-more tags button was clicked.
     */
    val clipSubject: EventRelay<Clipping>
    /**
     * Carries the position of the clicked clipping.
     */
    val clipPositionSubject: EventRelay<Int>
    /**
     * Carries the new scroll state.
     */
    val scrollPositionSubject: EventRelay<Int>
    val pageSelectedSubject: EventRelay<Int>
}
