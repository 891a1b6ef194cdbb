package app.dispatch;

import android.graphics.Bitmap;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import ocr.emitter.FailureForwarder;
import ocr.emitter.WordsForwarder;

import app.zentenor.ViewBounds;

import java.util.ArrayList;

/**
 * The text-recognition callback of a Single: target is the bitmap, argument the owning processor.
 */
public final class TextRecognitionCallback implements SingleOnSubscribe<ArrayList<ViewBounds>> {

    public final int branch;

    public final Object target;

    public final Object argument;

    public TextRecognitionCallback(int i1, Object o, Object o1) {
        this.branch = i1;
        this.target = o;
        this.argument = o1;
    }

    /**
     * Runs text recognition on the bitmap with rotation 0, so the bitmap is read as upright.
     * Success goes to WordsForwarder and failure to FailureForwarder, both of which get the emitter.
     */
    @Override
    public final void subscribe(SingleEmitter<ArrayList<ViewBounds>> emitter) {
        Bitmap bitmap = (Bitmap) this.target;
        Intrinsics.checkNotNullParameter(bitmap, "$bitmap");
        Intrinsics.checkNotNullParameter(this.argument, "this$0");
        
        TextRecognizer client = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
        Intrinsics.checkNotNullExpressionValue(client, "getClient(TextRecognizerOptions.DEFAULT_OPTIONS)");
        
        client.process(InputImage.fromBitmap(bitmap, 0))
                .addOnSuccessListener(new WordsForwarder(emitter)).addOnFailureListener(new FailureForwarder(emitter));
    }
}
