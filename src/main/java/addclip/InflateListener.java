package addclip;

import android.view.View;
import android.view.ViewStub;

import app.ui.binding.AddPhotoBinding;

public final class InflateListener implements ViewStub.OnInflateListener {
    public final AddClipBindingHolder holder;

    public InflateListener(AddClipBindingHolder addClipBindingHolder) {
        this.holder = addClipBindingHolder;
    }

    /**
     * Runs after the stub has inflated, with the new view; addPhotoBinding is unchanged until then.
     */
    @Override
    public final void onInflate(ViewStub viewStub, View view) {
        AddClipBindingHolder addClipBindingHolder = this.holder;
        // Binds to the inflated view, not the stub, which is gone from the hierarchy by now.
        addClipBindingHolder.setAddPhotoBinding(AddPhotoBinding.bind(view));
    }
}
