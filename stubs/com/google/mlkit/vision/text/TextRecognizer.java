// Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognizer (not on the class path): runs the tesseract program on a temp PNG (tsv output) for words and their boxes.
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TextRecognizer implements java.io.Closeable {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    TextRecognizer() {}

    public Task<Text> process(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        return Tasks.call(EXECUTOR, () -> recognize(bitmap));
    }

    /**
     * This does nothing, because each call starts its own tesseract process and no per-client
     * resources are held.
     */
    @Override
    public void close() {}

    static Text recognize(Bitmap bitmap) throws IOException, InterruptedException {
        File png = File.createTempFile("ocr", ".png");
        try {
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process p = new ProcessBuilder("tesseract", png.getAbsolutePath(), "stdout", "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            List<String[]> rows = new ArrayList<>();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                String line = r.readLine(); // header
                while ((line = r.readLine()) != null) {
                    String[] f = line.split("\t", -1);
                    if (f.length >= 12 && "5".equals(f[0]) && !f[11].trim().isEmpty()) rows.add(f);
                }
            }
            if (p.waitFor() != 0) throw new IOException("tesseract exited with " + p.exitValue());
            return fromWords(rows);
        } finally {
            png.delete();
        }
    }

    /** Word rows (level 5 of tesseract's tsv) grouped into blocks (block+paragraph) and lines. */
    private static Text fromWords(List<String[]> rows) {
        Map<String, Map<String, List<Text.Element>>> blocks = new LinkedHashMap<>();
        for (String[] f : rows) {
            int left = Integer.parseInt(f[6]), top = Integer.parseInt(f[7]);
            Rect box = new Rect(left, top, left + Integer.parseInt(f[8]), top + Integer.parseInt(f[9]));
            // Blocks are tesseract paragraphs (keyed by block and paragraph number) and lines are
            // its line numbers within them, so the splits into blocks and lines can differ from ML
            // Kit's.
            blocks.computeIfAbsent(f[2] + "." + f[3], k -> new LinkedHashMap<>())
                    .computeIfAbsent(f[4], k -> new ArrayList<>())
                    .add(new Text.Element(f[11].trim(), box));
        }
        List<Text.TextBlock> textBlocks = new ArrayList<>();
        for (Map<String, List<Text.Element>> lines : blocks.values()) {
            List<Text.Line> blockLines = new ArrayList<>();
            for (List<Text.Element> words : lines.values()) blockLines.add(new Text.Line(words));
            textBlocks.add(new Text.TextBlock(blockLines));
        }
        return new Text(textBlocks);
    }
}
