package events

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject

/**
 * A screen's event stream: the view emits (or accepts) events, its presenter subscribes to it as an
 * Observable, e.g. in an MVI intent. Events emitted while nobody subscribes are dropped.
 */
class EventRelay<T : Any> : Observable<T>() {
    private val subject = PublishSubject.create<T>()

    fun emit(value: T) = subject.onNext(value)

    fun accept(value: T) = subject.onNext(value)

    fun onNext(value: T) = subject.onNext(value)

    override fun subscribeActual(observer: Observer<in T>) {
        subject.subscribe(observer)
    }
}
