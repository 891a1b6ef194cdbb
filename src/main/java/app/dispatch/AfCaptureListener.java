/*
 * Checks capture results against an expected autofocus mode and session id. On a match it calls
 * a(null) on the focus control's h, clears that field and returns true; any other result returns
 * false.
 */
package app.dispatch;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

public final class AfCaptureListener implements p_2.c_2 {

    public final o1_2 focusControl;

    public final int afMode;

    public final long sessionId;

    public AfCaptureListener(o1_2 a1, int b1, long c) {
        this.focusControl = a1;
        this.afMode = b1;
        this.sessionId = c;
    }

    @Override
    public final boolean a(TotalCaptureResult result) {
        o1_2 control = this.focusControl;
        control.getClass();
        boolean matched;
        // A result without CONTROL_AF_MODE makes get return null, so intValue throws rather than
        // the check returning false.
        if (result.get(CaptureResult.CONTROL_AF_MODE).intValue() == this.afMode && p_2.o(result, this.sessionId)) {
            r0.b_2.a_2<Void> h = control.h;
            if (h != null) {
                h.a(null);
                control.h = null;
            }
            matched = true;
        } else {
            matched = false;
        }
        return matched;
    }
}
