// Stand-in for ML Kit's recognition result Text (com.google.mlkit:text-recognition): the text
// with its blocks, lines and the lines' elements (words), each with its box and corner points.
package com.google.mlkit.vision.text;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.Collections;
import java.util.List;

public class Text {
    private final String text;
    private final List<TextBlock> textBlocks;

    public Text(String text, List<TextBlock> textBlocks) {
        this.text = text;
        this.textBlocks = textBlocks;
    }

    public String getText() {
        return text;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    /**
     * The stub's corner points are always the box's own axis-aligned corners, clockwise from
     * top-left, so tilted text never shows here. ML Kit gives the corners of the text's possibly
     * rotated region.
     */
    static Point[] corners(Rect box) {
        return new Point[]{
                new Point(box.left, box.top), new Point(box.right, box.top),
                new Point(box.right, box.bottom), new Point(box.left, box.bottom)};
    }

    public static class Element {
        private final String text;
        private final Rect box;

        public Element(String text, Rect box) {
            this.text = text;
            this.box = box;
        }

        public String getText() {
            return text;
        }

        public Rect getBoundingBox() {
            return box;
        }

        public Point[] getCornerPoints() {
            return corners(box);
        }
    }

    public static class Line {
        private final String text;
        private final Rect box;
        private final List<Element> elements;

        /** A line that is not split into words is one element. */
        public Line(String text, Rect box) {
            this(text, box, Collections.singletonList(new Element(text, box)));
        }

        public Line(String text, Rect box, List<Element> elements) {
            this.text = text;
            this.box = box;
            this.elements = elements;
        }

        public List<Element> getElements() {
            return elements;
        }

        public String getText() {
            return text;
        }

        public Rect getBoundingBox() {
            return box;
        }

        public Point[] getCornerPoints() {
            return corners(box);
        }
    }

    public static class TextBlock {
        private final String text;
        private final Rect box;
        private final List<Line> lines;

        public TextBlock(String text, Rect box, List<Line> lines) {
            this.text = text;
            this.box = box;
            this.lines = lines;
        }

        public String getText() {
            return text;
        }

        public Rect getBoundingBox() {
            return box;
        }

        public Point[] getCornerPoints() {
            return corners(box);
        }

        public List<Line> getLines() {
            return lines;
        }
    }
}
