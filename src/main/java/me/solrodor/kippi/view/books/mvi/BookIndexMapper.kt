/*
 * Turns an integer into a one-item Observable carrying a BookIndexAction with that integer, so it
 * can be used with flatMap.
 */
package me.solrodor.kippi.view.books.mvi

import io.reactivex.Observable

class BookIndexMapper : (Int) -> Observable<BookIndexAction> {
    override fun invoke(it: Int): Observable<BookIndexAction> = Observable.just(BookIndexAction(it))
}
