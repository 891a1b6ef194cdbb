package operators

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer

/** The items of [source], each passed on after [onNext] has run on it. */
class DoOnNextStream<T : Any>(private val source: ObservableSource<T>, private val onNext: (T) -> Unit) : Observable<T>() {
    override fun subscribeActual(observer: Observer<in T>) {
        Observable.wrap(source).doOnNext { onNext(it) }.subscribe(observer)
    }
}
