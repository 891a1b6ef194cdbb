// Stand-in for io.fotoapparat.result.adapter.rxjava2.SingleAdapter (Fotoapparat's RxJava 2 adapter, not served).
package io.fotoapparat.result.adapter.rxjava2

import io.reactivex.Single
import java.util.concurrent.Future

object SingleAdapter {
    @JvmStatic
    fun <T> toSingle(): (Future<T>) -> Single<T> = { future -> Single.fromFuture(future) }
}
