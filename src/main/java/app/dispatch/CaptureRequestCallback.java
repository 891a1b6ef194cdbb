/*
 * Maps the three outcomes of a capture request onto one completer. Success calls a(null), while
 * camera close and failure call b with a y.g0_2 exception, with codes 3 and 2 respectively.
 */
package app.dispatch;

import g7.pf_2;

public final class CaptureRequestCallback extends b0.k_2 {

    public final r0.b_2.a_2 completer;

    public CaptureRequestCallback(r0.b_2.a_2 a_) {
        this.completer = a_;
    }

    @Override
    public final void a() {
        this.completer.b(new y.g0_2("Capture request is cancelled because camera is closed", 3, null));
    }

    @Override
    public final void b(b0.p_2 p_) {
        this.completer.a(null);
    }

    @Override
    public final void c(pf_2 failure) {
        failure.getClass();
        this.completer.b(new y.g0_2("Capture request failed with reason ".concat(a4.e.A(1)), 2, null));
    }
}
