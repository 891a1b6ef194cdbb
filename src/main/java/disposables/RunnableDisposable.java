/*
 * Wraps a disposal action in an atomic reference. When built with a task, disposing runs that task
 * at most once and clears it. When built empty, disposal is handed to DisposableHelper on this
 * same reference.
 */
package disposables;

import disposal.DisposableHelper;
import java.util.concurrent.atomic.AtomicReference;

import scheduling.Operators;

public final class RunnableDisposable extends AtomicReference implements Disposable {

    /**
     * 0 for the task-holding form and 1 for the empty form; dispose and toString both switch on
     * it.
     */
    public final int kind;

    public RunnableDisposable() {
        super();
        this.kind = 1;
    }

    public RunnableDisposable(Operators.Worker.Task task) {
        super(task);
        this.kind = 0;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0: {
                // The plain read skips the atomic swap once the task is cleared. getAndSet(null)
                // then lets only one of several concurrent callers obtain and run the task.
                final Object ref = get();
                if (ref != null) {
                    Object task = getAndSet(null);
                    if (task != null) {
                        ((Runnable) task).run();
                    }
                }
                return;
            }
            default:
                DisposableHelper.dispose(this);
                return;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                // Disposed is reported as the reference being null, so the text shows either the
                // pending task or null.
                return "RunnableDisposable(disposed=" + (get() == null) + ", " + get() + ")";
            default:
                return super.toString();
        }
    }
}
