package ocr.emitter;

import android.graphics.Rect;

import app.zentenor.ViewBounds;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.text.Text;

import io.reactivex.SingleEmitter;

import java.util.ArrayList;

/**
 * Passes a recognized Text on as the Single's value: its words (elements) in reading order, each
 * with its box, ids counting up from 0.
 */
public final class WordsForwarder implements OnSuccessListener<Text> {
    public final SingleEmitter<ArrayList<ViewBounds>> emitter;

    public WordsForwarder(SingleEmitter<ArrayList<ViewBounds>> emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(Text text) {
        ArrayList<ViewBounds> words = new ArrayList<>();
        for (Text.TextBlock block : text.getTextBlocks()) {
            for (Text.Line line : block.getLines()) {
                for (Text.Element element : line.getElements()) {
                    Rect box = element.getBoundingBox();
                    if (box != null) {
                        words.add(new ViewBounds(words.size(), element.getText(), box));
                    }
                }
            }
        }
        emitter.onSuccess(words);
    }
}
