/*
 * Returns l() of the block with the largest j() value, scanning the blocks once, and holds a
 * shared jk built from a newline.
 */
package vision.text;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.b4_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.h_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.jk;

import java.util.Iterator;

public abstract class Languages {
    public static final jk lineSeparator = new jk("\n", 0);

    public static String topLanguage(h_2 blocks) {
        float maxConfidence = 0.0f;
        var topLang = "und";
        Iterator iterator = blocks.iterator();
        while (iterator.hasNext()) {
            b4_2 block = (b4_2) iterator.next();
            // Only a strictly greater j() replaces the pick, so the first of equal blocks wins;
            // e.g. 0.4, 0.9, 0.9 picks the second block, and with no value above 0.0 the result
            // stays "und".
            if (!(maxConfidence < block.j())) {
                continue;
            }
            maxConfidence = block.j();
            topLang = block.l();
        }
        return topLang;
    }
}
