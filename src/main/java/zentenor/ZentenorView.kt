package zentenor

import app.base.BaseFragment

import events.EventRelay

/**
 * Events the fragment emits. A Unit relay only signals that the event happened.
 */
interface ZentenorView:
    BaseFragment<ZentenorView, ZentenorState, ZentenorViewHolder> {

    val menuClicks: EventRelay<Unit>
    val refreshEvents: EventRelay<Unit>
    val searchClicks: EventRelay<Unit>
    val sortClicks: EventRelay<Unit>
    val filterClicks: EventRelay<Unit>
    /**
     * Carries the new scroll position.
     */
    val scrollPositionChanges: EventRelay<Int>
    val scrollEvents: EventRelay<Unit>
    val shareClicks: EventRelay<Unit>
    val fabClicks: EventRelay<Unit>
    val deleteClicks: EventRelay<Unit>
    val editClicks: EventRelay<Unit>
    val undoClicks: EventRelay<Unit>
    val sideEffects: EventRelay<ZentenorSideEffect>
}
