/*
 * Subscription body whose both kind branches only null-check the emitter and return. An observable
 * created with it never emits, completes or errors.
 */
package app.backupscreen;

public final class BackupEventCallback implements io.reactivex.ObservableOnSubscribe<Object> {
    public final int kind;

    public BackupEventCallback(int kind) {
        this.kind = kind;
    }

    public void subscribe(io.reactivex.ObservableEmitter<Object> observer) {
        // Kind 0 and every other value behave the same.
        switch (kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(observer, "it");
                return;
        }

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(observer, "it");
    }
}
