package me.solrodor.kippi.view.books.mvi

import actions.RefreshAction

import io.reactivex.Observable

/**
 * Ignores the position; always emits exactly one RefreshAction(1).
 */
class RefreshMapper : (Int) -> Observable<RefreshAction> {
    override fun invoke(p1: Int): Observable<RefreshAction> = Observable.just(RefreshAction(1))
}
