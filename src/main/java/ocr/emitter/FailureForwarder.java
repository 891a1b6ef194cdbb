/*
 * Routes a failed Google Play services Task into an RxJava Single by passing the exception,
 * unwrapped, to the emitter's onError.
 */
package ocr.emitter;

import com.google.android.gms.tasks.OnFailureListener;

import io.reactivex.SingleEmitter;

import kotlin.jvm.internal.Intrinsics;

public final class FailureForwarder implements OnFailureListener {
    public final SingleEmitter emitter;

    public FailureForwarder(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onFailure(Exception it) {
        SingleEmitter emitter = this.emitter;
        Intrinsics.checkNotNullParameter(emitter, "$emitter");
        Intrinsics.checkNotNullParameter(it, "it");
        // A null emitter or exception throws NullPointerException here instead of being signalled.
        emitter.onError(it);
    }
}
