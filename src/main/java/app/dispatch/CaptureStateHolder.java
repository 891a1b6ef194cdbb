/*
 * Holds a mutable enabled flag, false until set, and one k1_2 instance.
 */
package app.dispatch;

public final class CaptureStateHolder {
    public boolean enabled = false;

    public final k1_2 data = new k1_2();

    public CaptureStateHolder(p_2 control) {
    }
}
