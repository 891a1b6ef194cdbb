package app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import io.reactivex.Completable
import io.reactivex.Observable
import kotlinx.coroutines.Job

/** Completes when the job ends, or fails with what failed it. */
fun Job.toCompletable(): Completable = Completable.create { emitter ->
    invokeOnCompletion { cause -> if (cause == null) emitter.onComplete() else emitter.tryOnError(cause) }
}

/** The LiveData's values while the fragment's view lives (subscribe on the main thread). */
fun <T : Any> LiveData<T>.toObservable(fragment: Fragment): Observable<T> = Observable.create { emitter ->
    val observer = Observer<T> { emitter.onNext(it) }
    observe(fragment.viewLifecycleOwner, observer)
    emitter.setCancellable { removeObserver(observer) }
}
