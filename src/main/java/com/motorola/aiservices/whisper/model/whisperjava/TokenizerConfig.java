/*
 * Holds a fixed lookup from integer token ids to language codes, built once per instance and
 * handed out through a single getter. The map has 99 entries whose keys run consecutively from
 * 50259 to 50357, each tied to a two- or three-letter code such as 50259 to "en" or 50352 to
 * "haw".
 */
package com.motorola.aiservices.whisper.model.whisperjava;

import java.util.HashMap;

public class TokenizerConfig {
    /**
     * Filled by an instance-initializer block in an anonymous HashMap subclass, so the entries are
     * present as soon as the object is constructed; final fixes only the reference, and the map
     * itself stays mutable.
     */
    private final HashMap<Integer, String> smallTokenizer = new HashMap<>() {
        {
            // Keys rise by one per line, so an id minus 50259 gives its zero-based position in
            // this list; for example "fr" at 50265 is position 6, the seventh entry.
            put(50259, "en");
            put(50260, "zh");
            put(50261, "de");
            put(50262, "es");
            put(50263, "ru");
            put(50264, "ko");
            put(50265, "fr");
            put(50266, "ja");
            put(50267, "pt");
            put(50268, "tr");
            put(50269, "pl");
            put(50270, "ca");
            put(50271, "nl");
            put(50272, "ar");
            put(50273, "sv");
            put(50274, "it");
            put(50275, "id");
            put(50276, "hi");
            put(50277, "fi");
            put(50278, "vi");
            put(50279, "he");
            put(50280, "uk");
            put(50281, "el");
            put(50282, "ms");
            put(50283, "cs");
            put(50284, "ro");
            put(50285, "da");
            put(50286, "hu");
            put(50287, "ta");
            put(50288, "no");
            put(50289, "th");
            put(50290, "ur");
            put(50291, "hr");
            put(50292, "bg");
            put(50293, "lt");
            put(50294, "la");
            put(50295, "mi");
            put(50296, "ml");
            put(50297, "cy");
            put(50298, "sk");
            put(50299, "te");
            put(50300, "fa");
            put(50301, "lv");
            put(50302, "bn");
            put(50303, "sr");
            put(50304, "az");
            put(50305, "sl");
            put(50306, "kn");
            put(50307, "et");
            put(50308, "mk");
            put(50309, "br");
            put(50310, "eu");
            put(50311, "is");
            put(50312, "hy");
            put(50313, "ne");
            put(50314, "mn");
            put(50315, "bs");
            put(50316, "kk");
            put(50317, "sq");
            put(50318, "sw");
            put(50319, "gl");
            put(50320, "mr");
            put(50321, "pa");
            put(50322, "si");
            put(50323, "km");
            put(50324, "sn");
            put(50325, "yo");
            put(50326, "so");
            put(50327, "af");
            put(50328, "oc");
            put(50329, "ka");
            put(50330, "be");
            put(50331, "tg");
            put(50332, "sd");
            put(50333, "gu");
            put(50334, "am");
            put(50335, "yi");
            put(50336, "lo");
            put(50337, "uz");
            put(50338, "fo");
            put(50339, "ht");
            put(50340, "ps");
            put(50341, "tk");
            put(50342, "nn");
            put(50343, "mt");
            put(50344, "sa");
            put(50345, "lb");
            put(50346, "my");
            put(50347, "bo");
            put(50348, "tl");
            put(50349, "mg");
            put(50350, "as");
            put(50351, "tt");
            put(50352, "haw");
            put(50353, "ln");
            put(50354, "ha");
            put(50355, "ba");
            put(50356, "jw");
            put(50357, "su");
        }
    };

    /**
     * Returns the live map rather than a copy, so a caller that puts or removes entries changes it
     * for every later user of this instance; looking up an id outside 50259 to 50357 gets null
     * from HashMap.get.
     */
    public HashMap<Integer, String> getSmallTokenizer() {
        return smallTokenizer;
    }
}
