/*
 * Runs one deferred action chosen by kind, casting its three Object slots to the types that action
 * needs. Whoever creates the task must pass the objects in the matching order, or run fails with
 * ClassCastException. The actions include registering a callback with its executor, replacing a
 * LiveData observer, applying a surface configuration and reporting the outcome, preparing a
 * surface view for a request, and refreshing a list owner.
 */
package app.dispatch;

import android.util.Size;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.Executor;

import rk.h_2$a_2$a;

public final class DeferredTask implements Runnable {

    /**
     * Kinds 0 and 2 to 6 have their own cases; kind 1 and any other value take the default branch.
     */
    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    public DeferredTask(Object o, Object o1, Object o2, int i) {
        this.kind = i;
        this.first = o;
        this.second = o1;
        this.third = o2;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                p_2 control = (p_2) first;
                Executor executor = (Executor) second;
                b0.k_2 callback = (b0.k_2) third;
                // The callback is added to set a and, together with its executor, to map b, so the
                // two stay in step.
                p_2.a_2 callbackSet = control.x_3;
                callbackSet.a.add(callback);
                callbackSet.b.put(callback, executor);
                return;
            }
            case 2: {
                b0.s0_2 observable = (b0.s0_2) first;
                b0.s0_2.a_2 previousObserver = (b0.s0_2.a_2) second;
                b0.s0_2.a_2 newObserver = (b0.s0_2.a_2) third;
                LiveData liveData = observable.a;
                // The previous observer is removed first so the LiveData never keeps both; null
                // means there is nothing to remove.
                if (previousObserver != null) {
                    liveData.j(previousObserver);
                }
                liveData.f(newObserver);
                return;
            }
            case 3: {
                j0.f_2 renderer = (j0.f_2) first;
                j0.j_2 surfaceConfig = (j0.j_2) second;
                r0.b_2.a_2 completer = (r0.b_2.a_2) third;
                renderer.getClass();
                try {
                    // Only a RuntimeException thrown by k reaches b; success completes with null.
                    renderer.a.k(surfaceConfig);
                    completer.a(null);
                    return;
                } catch (RuntimeException e) {
                    completer.b(e);
                    return;
                }
            }
            case 4: {
                androidx.camera.view.d_2 surfaceViewImpl = (androidx.camera.view.d_2) first;
                androidx.camera.core.p_2 surfaceRequest = (androidx.camera.core.p_2) second;
                androidx.camera.view.c_2.a_2 listener = (androidx.camera.view.c_2.a_2) third;
                androidx.camera.view.d_2.b_2 surfaceCallback = surfaceViewImpl.f;
                surfaceCallback.a();
                // When g is already set, it is reset and the request is finished at once through
                // b() and g.a(null), and nothing from the request is stored.
                if (surfaceCallback.g) {
                    surfaceCallback.g = false;
                    surfaceRequest.b();
                    surfaceRequest.g.a(null);
                    return;
                }
                surfaceCallback.b = surfaceRequest;
                surfaceCallback.d = listener;
                Size size = surfaceRequest.b;
                surfaceCallback.a = size;
                surfaceCallback.f = false;
                // If b() returns false, the holder gets the request size, for example 1920x1080,
                // and the task waits for a new surface.
                if (!surfaceCallback.b()) {
                    y.n0_2.a("SurfaceViewImpl", "Wait for new Surface creation.");
                    surfaceCallback.this$0.e.getHolder().setFixedSize(size.getWidth(), size.getHeight());
                    return;
                }
                return;
            }
            case 5: {
                m2.k_2 database = (m2.k_2) first;
                String sql = (String) second;
                List inputArguments = (List) third;
                ee.i_2.f(database, "this$0");
                ee.i_2.f(sql, "$sql");
                ee.i_2.f(inputArguments, "$inputArguments");
                throw null;
            }
            case 6: {
                h5.g_2 handler = (h5.g_2) first;
                List firstList = (List) second;
                List secondList = (List) third;
                b4.d_2 owner = handler.a;
                ((h5.j_2) owner.q).K0(firstList, secondList);
                // The empty check uses secondList when it is non-null and firstList otherwise. For
                // example, null with an empty first list calls A0, and null with [x] calls
                // H0(false).
                if (secondList != null ? secondList.isEmpty() : firstList.isEmpty()) {
                    ((h5.j_2) owner.q).A0();
                    return;
                } else {
                    ((h5.j_2) owner.q).H0(false);
                    return;
                }
            }
            // Casts first to h_2$a_2$a and passes its enclosing instance and the Throwable in
            // third to b on second.
            default: {
                h_2$a_2$a innerCallback = (h_2$a_2$a) first;
                ((rk.d_2) second).b(innerCallback.this$0, (Throwable) third);
                return;
            }
        }
    }
}
