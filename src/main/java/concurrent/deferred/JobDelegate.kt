/*
 * Wraps a CompletableDeferred<Boolean> so that it can be passed around as a Deferred<Boolean>
 * while also carrying a Channel. Every Deferred, Job and CoroutineContext member forwards to
 * completion, so this object holds no state of its own. Whoever completes or cancels completion
 * ends this deferred too, and cancelling this object cancels completion. Unless a caller supplies
 * them, each instance creates its own channel and completion.
 */
package concurrent.deferred

import channel.Channel
import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.ChildJob
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CompletionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/**
 * The opt-in is required because attachChild, ChildJob and ChildHandle are internal coroutines
 * API.
 */
@OptIn(InternalCoroutinesApi::class)
class JobDelegate<T>(
    val channel: Channel<T> = Channel<T>(),
    val completion: CompletableDeferred<Boolean> = CompletableDeferred<Boolean>()
) : Deferred<Boolean> by completion {

    override val key: CoroutineContext.Key<*>
        get() = completion.key

    override val isActive: Boolean
        get() = completion.isActive

    override val isCompleted: Boolean
        get() = completion.isCompleted

    override val isCancelled: Boolean
        get() = completion.isCancelled

    override fun getCompleted() = completion.getCompleted()

    override fun getCompletionExceptionOrNull() = completion.getCompletionExceptionOrNull()

    override fun getCancellationException() = completion.getCancellationException()

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        completion.fold(initial, operation)

    /**
     * A lookup by the Job key returns completion itself, not this wrapper, because get, fold, plus
     * and minusKey all treat completion as the context element.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = completion.get(key)

    override fun plus(context: CoroutineContext): CoroutineContext = completion.plus(context)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        completion.minusKey(key)

    override suspend fun await(): Boolean = completion.await()

    override fun attachChild(child: ChildJob): ChildHandle = completion.attachChild(child)

    /**
     * There is no local state to update, so a cancel here is a cancel of completion, and its cause
     * is what getCancellationException later reports.
     */
    override fun cancel(cause: CancellationException?) {
        completion.cancel(cause)
    }

    /**
     * The handler is registered on completion, so it fires when completion finishes, or as soon as
     * it starts cancelling if onCancelling is true.
     */
    override fun invokeOnCompletion(onCancelling: Boolean, invokeImmediately: Boolean, handler: CompletionHandler): DisposableHandle =
        completion.invokeOnCompletion(onCancelling, invokeImmediately, handler)

    override fun invokeOnCompletion(handler: (Throwable?) -> Unit): DisposableHandle =
        completion.invokeOnCompletion(handler)

    override fun start(): Boolean = completion.start()

}
