/*
 * Wraps RxJava's just and mergeArray, so presenters build their update streams through one object.
 */
package streams

import io.reactivex.Observable
import io.reactivex.ObservableSource

/** Builds streams of a presenter's updates. */
object Stream {
    fun <T : Any> just(item: T): Observable<T> = Observable.just(item)

    fun <T : Any> merge(vararg sources: ObservableSource<out T>): Observable<T> = Observable.mergeArray(*sources)
}
