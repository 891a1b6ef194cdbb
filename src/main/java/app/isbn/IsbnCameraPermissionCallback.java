package app.isbn;

import android.util.Log;

import app.encoders.LogTags;

import gd.n_2;

import me.solrodor.kippi.view.attribution.isbn.IsbnPresenter;

/**
 * One object fills both roles. accept only logs the permission check, and apply builds the result
 * for the item passed in.
 */
public final class IsbnCameraPermissionCallback implements ad.c_2, ad.d_2 {
    public final IsbnPresenter presenter;

    public IsbnCameraPermissionCallback(IsbnPresenter presenter) {
        this.presenter = presenter;
    }

    public void accept(Object obj) {
        ee.i_2.f(this.presenter, "this$0");

        Object presenter = this.presenter;
        Log.d(LogTags.getTag(presenter), "Check camera permission");
    }

    public Object apply(Object obj) {
        IsbnPresenter presenter = this.presenter;

        ee.i_2.f(presenter, "this$0");
        ee.i_2.f(obj, "it");

        kb.e permissionMonitor = new kb.e(presenter.requireActivity());

        kb.c_2 transformer = new kb.c_2(permissionMonitor, new String[]{"android.permission.CAMERA"});

        n_2 obs = vc.b_2.i(kb.e.b);

        vc.b_2 obs2 = transformer.a(obs);

        // A null from transformer.a is never returned. It is raised here as a NullPointerException
        // with the message "source is null".
        if (obs2 != null) {
            return obs2;
        } else {
            throw new NullPointerException("source is null");
        }
    }
}
