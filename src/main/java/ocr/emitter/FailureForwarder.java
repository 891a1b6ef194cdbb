package ocr.emitter;

import app.functional.Intrinsics;

import create.CreateSingle;

import reactive.SingleEmitter;

import tasks.OnFailureListener;

/**
 * Passes a task failure on as the Single's error.
 */
public final class FailureForwarder implements OnFailureListener {
    public final SingleEmitter emitter;

    public FailureForwarder(CreateSingle.Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onFailure(Exception it) {
        SingleEmitter emitter = this.emitter;
        Intrinsics.checkNotNullParameter(emitter, "$emitter");
        // Both checks throw before forwarding if the emitter or the exception is null.
        Intrinsics.checkNotNullParameter(it, "it");
        ((CreateSingle.Emitter) emitter).onError(it);
    }
}
