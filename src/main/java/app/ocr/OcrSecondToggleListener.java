package app.ocr;

import app.functional.Intrinsics;
import app.properties.PropertyDelegate;

import com.google.android.material.button.MaterialButton;

import me.solrodor.kippi.view.ocr.OcrFragment;

/**
 * Publishes each check change of the second button, true or false, on clearEvents.
 */
public final class OcrSecondToggleListener implements MaterialButton.a_2 {
    public final OcrFragment fragment;

    public OcrSecondToggleListener(OcrFragment ocrFragment) {
        this.fragment = ocrFragment;
    }

    @Override
    public final void a(boolean checked) {
        PropertyDelegate<Object>[] propertyDelegateArr = OcrFragment.delegatedProperties;
        OcrFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Every change is emitted, including unchecking.
        fragment.clearEvents.onNext(checked);
    }
}
