/*
 * Ignores the recognized literals and always emits one CreateHighlightMenuAction built with
 * argument 2.
 */
package app.ocr

import io.reactivex.Observable
import store.Reducer

import app.menu.CreateHighlightMenuAction

object ConfirmLiteralsMapper : (ArrayList<*>) -> Observable<Reducer<Any>> {
    override fun invoke(it: ArrayList<*>) = Observable.just<Reducer<Any>>(CreateHighlightMenuAction(2))
}
