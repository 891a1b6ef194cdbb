/*
 * Reacts to values emitted on the add-clip screen and ignores the value itself. Kind 0 handles a
 * save click by handing a SaveClicked event to the presenter's scheduler. Any other kind opens the
 * camera destination with an OcrResultHandler attached.
 */
package addclip;

import android.util.Log;
import android.widget.EditText;

import events.SaveClicked;
import app.encoders.LogTags;
import me.solrodor.kippi.R;
import me.solrodor.kippi.navigation.Navigator;
import me.solrodor.kippi.view.addclip.AddClipPresenter;

public final class AddClipAction implements io.reactivex.rxjava3.functions.Consumer<Object> {
    /**
     * Chooses the branch in accept: 0 for save, any other value for camera navigation.
     */
    public final int kind;
    public final AddClipPresenter presenter;

    public AddClipAction(AddClipPresenter addClipPresenter, int i) {
        this.kind = i;
        this.presenter = addClipPresenter;
    }

    @Override
    public final void accept(Object t) {
        switch (this.kind) {
            case 0: {
                AddClipPresenter addClipPresenter = this.presenter;
                Log.i(LogTags.tagOf(addClipPresenter), "save button click");
                SaveClicked saveClicked = new SaveClicked(0);
                addClipPresenter.getScheduler().accept(saveClicked);
                break;
            }
            default:
                AddClipPresenter addClipPresenter2 = this.presenter;
                // The field is read into a String here, before navigating, so the handler keeps
                // the text as it was at this call, not later edits.
                String obj = ((EditText) addClipPresenter2.requireView().findViewById(R.id.editText)).getText().toString();
                Navigator navigator = addClipPresenter2.requireNavigator();
                AddClipPresenter.OcrResultHandler ocrResultHandler = new AddClipPresenter.OcrResultHandler(addClipPresenter2, obj);
                // The bundle sets isInEditMode to true and carries the handler under the key
                // ocrCompleteListener.
                kotlin.Pair[] pairs = new kotlin.Pair[2];
                pairs[0] = new kotlin.Pair("isInEditMode", Boolean.TRUE);
                pairs[1] = new kotlin.Pair("ocrCompleteListener", ocrResultHandler);
                navigator.navigate(R.id.action_addClipFragment_to_cameraFragment2, androidx.core.os.BundleKt.bundleOf(pairs));
                break;
        }
    }
}
