// Stand-in for ML Kit's com.google.mlkit.vision.text.Text (not on the class path): recognized text as blocks, lines and elements with boxes.
package com.google.mlkit.vision.text;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class Text {
    private final List<TextBlock> textBlocks;

    Text(List<TextBlock> textBlocks) {
        this.textBlocks = textBlocks;
    }

    public String getText() {
        return join(textBlocks, "\n");
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    private static String join(List<? extends TextBase> parts, String separator) {
        StringBuilder sb = new StringBuilder();
        for (TextBase part : parts) {
            if (sb.length() > 0) sb.append(separator);
            sb.append(part.getText());
        }
        return sb.toString();
    }

    private static Rect union(List<? extends TextBase> parts) {
        Rect box = null;
        for (TextBase part : parts) {
            if (box == null) box = new Rect(part.getBoundingBox());
            else box.union(part.getBoundingBox());
        }
        return box;
    }

    public abstract static class TextBase {
        private final String text;
        private final Rect boundingBox;

        TextBase(String text, Rect boundingBox) {
            this.text = text;
            this.boundingBox = boundingBox;
        }

        public String getText() { return text; }
        public Rect getBoundingBox() { return boundingBox; }
        /**
         * This always gives "und", where ML Kit reports the language it recognized.
         */
        public String getRecognizedLanguage() { return "und"; }

        /**
         * Corners come from the axis-aligned box, so rotated text does not get the tilted corners
         * ML Kit gives.
         */
        public Point[] getCornerPoints() {
            Rect b = boundingBox;
            return new Point[] {new Point(b.left, b.top), new Point(b.right, b.top),
                    new Point(b.right, b.bottom), new Point(b.left, b.bottom)};
        }
    }

    public static class TextBlock extends TextBase {
        private final List<Line> lines;

        TextBlock(List<Line> lines) {
            super(join(lines, "\n"), union(lines));
            this.lines = lines;
        }

        public List<Line> getLines() { return lines; }
    }

    public static class Line extends TextBase {
        private final List<Element> elements;

        Line(List<Element> elements) {
            super(join(elements, " "), union(elements));
            this.elements = elements;
        }

        public List<Element> getElements() { return elements; }
    }

    public static class Element extends TextBase {
        Element(String text, Rect boundingBox) {
            super(text, boundingBox);
        }
    }
}
