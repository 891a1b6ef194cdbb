// The first commit's TextRecognitionCallback.java: R8 merged the app's code (now in TextRecognitionCallback.java) with copies of library internals that no job reaches. Kept as it was, out of the build.
package app.dispatch;

import android.graphics.Bitmap;
import android.view.Surface;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds a branch number and two untyped slots, target and argument, and each callback method casts
 * those slots to the types that method needs. An instance therefore works only for the method that
 * matches the objects it was built with; calling another method fails with a ClassCastException.
 * The deliverResults, b, e and f methods ignore branch, and d switches on it.
 */
public final class TextRecognitionCallback implements r0.b_2.c_2, n5.a_2, c6.b_2.a_2, vc.i_2 {

    public final int branch;

    public final Object target;

    public final Object argument;

    /**
     * Only stores the three values; nothing is checked until a callback method casts the slots.
     */
    public TextRecognitionCallback(int i1, Object o, Object o1) {
        this.branch = i1;
        this.target = o;
        this.argument = o1;
    }

    /**
     * Chooses between two calls on presenter.q from request.t alone. For a type of 2 or 3 the list
     * is handed to h0; for any other type i is called and the list is dropped. For example, t = 3
     * calls h0(list), and t = 0 calls i().
     */
    public final void deliverResults(List list) {
        b4.d_2 presenter = (h5.h_2) this.target;
        j5.a_2 request = (j5.a_2) this.argument;
        // getClass() is called only for its effect: a null target throws NullPointerException
        // here, before the type test.
        presenter.getClass();
        int requestType = request.t;
        
        boolean shouldUseDualPane;
        if (requestType != 2 && requestType != 3) {
            shouldUseDualPane = false;
        } else {
            shouldUseDualPane = true;
        }
        
        if (shouldUseDualPane) {
            ((h5.j_2) presenter.q).h0(list);
        } else {
            ((h5.j_2) presenter.q).i();
        }
    }

    @Override
    public final void b(o5.a_2 a_) {
        // Forwards target, argument and the received value to the static a of the l5 class, in
        // that order.
        l5.a_2.a((l5.a_2) this.target, (n5.a_2) this.argument, a_);
    }

    @Override
    public final String d(r0.b_2.a_2 completer) {
        // Each case hands the completer to work that it starts, and returns a label string for
        // that work. The cases are 0, 2, 3, 4 and 5, so branch 1, negative values and values above
        // 5 all reach the default case.
        switch (this.branch) {
            case 0: {
                f0_2.c_2 owner = (f0_2.c_2) this.target;
                b0.c0_2.a_2 builder = (b0.c0_2.a_2) this.argument;
                owner.getClass();
                // Case 0 only registers a CaptureRequestCallback wrapping the completer on the
                // builder; the capture itself is not started here.
                builder.b(new CaptureRequestCallback(completer));
                return "submitStillCapture";
            }
                
            case 2: {
                androidx.camera.core.h_2 owner = (androidx.camera.core.h_2) this.target;
                androidx.camera.core.h_2.f_2 request = (androidx.camera.core.h_2.f_2) this.argument;
                
                // The completer-backed listener is registered before J() and before the request is
                // built, so it is in place before any result can arrive.
                owner.v.g(new j_2(1, completer), s9.a_2.z());
                owner.J();
                
                y.n0_2.a("ImageCapture", "issueTakePicture");
                
                // The capture request copies its template c and its options b from owner.t, then
                // adds the list in owner.u.f (wrapped read-only) and the extra callback owner.x.
                b0.c0_2.a_2 captureBuilder = new b0.c0_2.a_2();
                b0.c0_2 baseConfig = owner.t;
                captureBuilder.c = baseConfig.c;
                captureBuilder.c(baseConfig.b);
                captureBuilder.a((List) Collections.unmodifiableList(owner.u.f));
                b0.q0_2 extraCallback = owner.x;
                captureBuilder.a.add(extraCallback);
                
                // The two options are set only when f() returns 256. Option i is set to 0 only
                // when the lookup of g0.c_2 yields null; option j is always set to 0 within this
                // block.
                if (owner.f() == 256) {
                    androidx.camera.core.h_2.D.getClass();
                    
                    boolean quirkAbsent = false;
                    if ((g0.c_2) g0.b_2.a(g0.c_2.class) == null) {
                        quirkAbsent = true;
                    }
                    if (quirkAbsent) {
                        b0.d_2 optionKey = b0.c0_2.i;
                        request.getClass();
                        captureBuilder.b.P(optionKey, (Integer) 0);
                    }
                    
                    b0.d_2 optionKey = b0.c0_2.j;
                    request.getClass();
                    captureBuilder.b.P(optionKey, (Integer) 0);
                }
                
                captureBuilder.b(owner.w);
                
                // One request is submitted through K, and its outcome goes to an i_2 built from
                // owner and completer, run on the executor from s9.a_2.z().
                e0.d_2 future = owner.K(Arrays.asList(new b0.c0_2[]{captureBuilder.d()}));
                androidx.camera.core.i_2 callback = new androidx.camera.core.i_2(owner, completer);
                future.c(s9.a_2.z(), new e0.f_2.b_2<>(future, callback));
                
                // The g_2 task built from the submit future is registered on the completer's own
                // future, using the executor from s9.a_2.m(). The step is skipped when completer.c
                // is null.
                androidx.activity.g_2 cancelTask = new androidx.activity.g_2(8, future);
                d0.a_2 executor = s9.a_2.m();
                r0.a_2 completerFuture = completer.c;
                if (completerFuture != null) {
                    completerFuture.c(executor, cancelTask);
                }
                return "takePictureInternal";
            }
                
            // Case 3 only stores the completer in the reference, so that whoever holds the
            // reference can complete it later. The label is the name with "-status" appended; for
            // example, "camera" gives "camera-status".
            case 3: {
                AtomicReference reference = (AtomicReference) this.target;
                String name = (String) this.argument;
                int unusedValue = androidx.camera.core.p_2.m;
                reference.set(completer);
                return name + "-status";
            }
                
            case 4: {
                j0.f_2 owner = (j0.f_2) this.target;
                j0.j_2 surface = (j0.j_2) this.argument;
                owner.getClass();
                // Case 4 defers its work to a DeferredTask (mode 3) that holds owner, surface and
                // completer, and passes it to owner.e.
                owner.e(new DeferredTask(owner, surface, completer, 3), new m_2(1));
                return "Init GlRenderer";
            }
                
            case 5: {
                androidx.camera.lifecycle.c_2 owner = (androidx.camera.lifecycle.c_2) this.target;
                y.u_2 context = (y.u_2) this.argument;
                
                // The future chained onto owner.c is built under the lock on owner.a, so the label
                // is returned only once that chaining is done.
                synchronized (owner.a) {
                    e0.d_2 future = e0.d_2.a(owner.c).d(new h0_2(2, context), s9.a_2.m());
                    androidx.camera.lifecycle.b_2 callback = new androidx.camera.lifecycle.b_2(context, completer);
                    future.c(s9.a_2.m(), new e0.f_2.b_2<>(future, callback));
                    return "ProcessCameraProvider-initializeCameraX";
                }
            }
                
            default: {
                androidx.camera.view.e owner = (androidx.camera.view.e) this.target;
                Surface surface = (Surface) this.argument;
                owner.getClass();
                y.n0_2.a("TextureViewImpl", "Surface set on Preview.");
                // The surface goes to owner.h together with a callback that wraps the completer.
                // The label embeds the toString of owner.h and of the surface.
                owner.h.a(surface, s9.a_2.m(), new a0.m_2(3, completer));
                return "provideSurface[request=" + owner.h + " surface=" + surface + "]";
            }
        }
    }

    @Override
    public final Object e() {
        // Returns whatever owner.c.s0 gives for the argument, unchanged.
        a6.i_2 owner = (a6.i_2) this.target;
        u5.s_2 argument = (u5.s_2) this.argument;
        return owner.c.s0(argument);
    }

    @Override
    public final void f(hd.a_2.a_3 emitter) {
        // Here the slots are used the other way round from the other methods: target is the bitmap
        // and argument is the owner.
        Bitmap bitmap = (Bitmap) this.target;
        fh.c_2 owner = (fh.c_2) this.argument;
        ee.i_2.f(bitmap, "$bitmap");
        ee.i_2.f(owner, "this$0");
        
        TextRecognizer client = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
        ee.i_2.e(client, "getClient(TextRecognizerOptions.DEFAULT_OPTIONS)");
        
        // The image is built with a rotation of 0 degrees. Success goes to an fh.b_2 holding the
        // emitter and owner, and failure goes to an fh.a_2 holding the emitter.
        p7.k_2<Text> task = client.process(InputImage.fromBitmap(bitmap, 0));
        fh.b_2 onSuccess = new fh.b_2(emitter, owner);
        task.f(new ah.a_2(1, onSuccess)).d(new fh.a_2(emitter));
    }
}
