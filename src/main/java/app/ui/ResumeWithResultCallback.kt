/*
 * Job completion handler: a null throwable resolves the Single with a placeholder object,
 * otherwise the Single fails.
 */
package app.ui

class ResumeWithResultCallback(private val emitter: io.reactivex.rxjava3.core.SingleEmitter<Any>) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        if (throwable != null) {
            emitter.onError(throwable)
        } else {
            emitter.onSuccess(Any())
        }
    }
}
