// Stand-in for ML Kit's TextRecognizer client (com.google.mlkit:text-recognition*): the on-device
// detector runs only on Android. This one does the layout half on the JVM: ink is every pixel
// whose brightness differs from the image's corner (background) pixel by more than a quarter of
// the range; each run of rows holding ink is a line (box = its ink extent), and lines closer than
// a line's height form one block; within a line, runs of ink columns split by a gap wider than half
// the line's height are its elements (words). No glyph model is present here, so the text of each line is
// empty. The task completes at once with the result, or fails when the image holds no bitmap.
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;

public class TextRecognizer {
    private final TextRecognizerOptionsInterface options;

    TextRecognizer(TextRecognizerOptionsInterface options) {
        this.options = options;
    }

    public Task<Text> process(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap == null) {
            return Tasks.forException(new IllegalArgumentException("No image for " + options.getLanguageName()));
        }
        return Tasks.forResult(recognize(bitmap));
    }

    // Releases the client; the stand-in holds no native model.
    public void close() {
    }

    private static int brightness(int color) {
        return (Color.red(color) + Color.green(color) + Color.blue(color)) / 3;
    }

    private static Text recognize(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int background = brightness(bitmap.getPixel(0, 0));
        List<Rect> lines = new ArrayList<>();
        Rect current = null;
        for (int y = 0; y < height; y++) {
            int left = -1;
            int right = -1;
            for (int x = 0; x < width; x++) {
                if (Math.abs(brightness(bitmap.getPixel(x, y)) - background) > 64) {
                    if (left < 0) {
                        left = x;
                    }
                    right = x;
                }
            }
            if (left >= 0) {
                if (current == null) {
                    current = new Rect(left, y, right + 1, y + 1);
                } else {
                    current.union(left, y, right + 1, y + 1);
                }
            } else if (current != null) {
                lines.add(current);
                current = null;
            }
        }
        if (current != null) {
            lines.add(current);
        }
        List<Text.TextBlock> blocks = new ArrayList<>();
        List<Text.Line> blockLines = new ArrayList<>();
        Rect blockBox = null;
        for (Rect line : lines) {
            if (blockBox != null && line.top - blockBox.bottom > line.height()) {
                blocks.add(block(blockLines, blockBox));
                blockLines = new ArrayList<>();
                blockBox = null;
            }
            blockLines.add(new Text.Line("", line, words(bitmap, line, background)));
            if (blockBox == null) {
                blockBox = new Rect(line);
            } else {
                blockBox.union(line);
            }
        }
        if (blockBox != null) {
            blocks.add(block(blockLines, blockBox));
        }
        StringBuilder text = new StringBuilder();
        for (Text.TextBlock block : blocks) {
            if (text.length() > 0) {
                text.append("\n\n");
            }
            text.append(block.getText());
        }
        return new Text(text.toString(), blocks);
    }

    private static List<Text.Element> words(Bitmap bitmap, Rect line, int background) {
        List<Text.Element> words = new ArrayList<>();
        int gap = Math.max(1, line.height() / 2);
        int start = -1;
        int end = -1;
        for (int x = line.left; x < line.right; x++) {
            boolean ink = false;
            for (int y = line.top; y < line.bottom && !ink; y++) {
                ink = Math.abs(brightness(bitmap.getPixel(x, y)) - background) > 64;
            }
            if (!ink) {
                continue;
            }
            if (start >= 0 && x - end > gap) {
                words.add(new Text.Element("", new Rect(start, line.top, end + 1, line.bottom)));
                start = -1;
            }
            if (start < 0) {
                start = x;
            }
            end = x;
        }
        if (start >= 0) {
            words.add(new Text.Element("", new Rect(start, line.top, end + 1, line.bottom)));
        }
        return words;
    }

    private static Text.TextBlock block(List<Text.Line> lines, Rect box) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            if (i > 0) {
                text.append('\n');
            }
            text.append(lines.get(i).getText());
        }
        return new Text.TextBlock(text.toString(), box, lines);
    }
}
