/*
 * Single-constant subscription whose cancel() ignores every call.
 */
package app.rx;

public enum CancelledSubscription implements kk.b_2 {

    CANCELLED;

    @Override
    public final void cancel() {}
}
