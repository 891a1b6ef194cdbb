package app.backupscreen;

public final class NoOpBackupEventCallback implements io.reactivex.ObservableOnSubscribe<Object> {
    public NoOpBackupEventCallback() {
    }

    /**
     * Nothing is done with it beyond the null check.
     */
    public void subscribe(io.reactivex.ObservableEmitter<Object> it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    }
}
