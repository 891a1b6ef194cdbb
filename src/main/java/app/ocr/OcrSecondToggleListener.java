/*
 * Forwards each checked-state change of a MaterialButton into the fragment's clearEvents stream,
 * pushing both true and false so subscribers see every toggle.
 */
package app.ocr;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.button.MaterialButton;

import me.solrodor.kippi.view.ocr.OcrFragment;

public final class OcrSecondToggleListener implements MaterialButton.OnCheckedChangeListener {
    public final OcrFragment fragment;

    public OcrSecondToggleListener(OcrFragment ocrFragment) {
        this.fragment = ocrFragment;
    }

    @Override
    public final void onCheckedChanged(MaterialButton button, boolean checked) {
        OcrFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Only the new checked flag is emitted; which button changed is not passed on.
        fragment.clearEvents.onNext(checked);
    }
}
