package com.motorola.aiservices.languageidentifier.model

import java.util.Locale

/**
 * Identifies the language of a text and returns its language code ("und" when it cannot be told).
 *
 * Letters of a script that one language owns decide at once (kana: ja, hangul: ko, han: zh, ...).
 * Latin and Cyrillic texts are scored by how many of their words are among each language's most
 * frequent function words; the highest score wins, and a text with no such word is "und".
 */
class LanguageIdentifierModel {

    fun runLanguageIdentifier(input: String): String {
        val counts = HashMap<Character.UnicodeScript, Int>()
        input.codePoints().filter { Character.isLetter(it) }.forEach {
            val script = Character.UnicodeScript.of(it)
            counts[script] = (counts[script] ?: 0) + 1
        }
        if (counts.isEmpty()) return UNDETERMINED
        if ((counts[Character.UnicodeScript.HIRAGANA] ?: 0) + (counts[Character.UnicodeScript.KATAKANA] ?: 0) > 0) {
            return "ja"
        }
        val script = counts.maxByOrNull { it.value }!!.key
        SCRIPT_LANGUAGES[script]?.let { return it }
        val words = input.lowercase(Locale.ROOT).split(Regex("[^\\p{L}']+")).filter { it.isNotEmpty() }
        val candidates = if (script == Character.UnicodeScript.CYRILLIC) CYRILLIC_WORDS else LATIN_WORDS
        val best = candidates.mapValues { (_, set) -> words.count { it in set } }.maxByOrNull { it.value }
        return if (best == null || best.value == 0) UNDETERMINED else best.key
    }

    private companion object {
        const val UNDETERMINED = "und"

        val SCRIPT_LANGUAGES = mapOf(
            Character.UnicodeScript.HANGUL to "ko",
            Character.UnicodeScript.HAN to "zh",
            Character.UnicodeScript.ARABIC to "ar",
            Character.UnicodeScript.GREEK to "el",
            Character.UnicodeScript.HEBREW to "he",
            Character.UnicodeScript.DEVANAGARI to "hi",
            Character.UnicodeScript.THAI to "th",
        )

        val LATIN_WORDS = mapOf(
            "en" to setOf("the", "and", "is", "of", "to", "in", "it", "that", "you", "was", "for", "are", "with", "this", "have"),
            "es" to setOf("el", "la", "los", "las", "de", "que", "y", "en", "es", "un", "una", "por", "con", "para", "del"),
            "pt" to setOf("o", "os", "as", "de", "que", "e", "em", "um", "uma", "não", "com", "para", "do", "da", "é"),
            "fr" to setOf("le", "la", "les", "de", "et", "est", "un", "une", "des", "en", "que", "pas", "pour", "dans", "du"),
            "de" to setOf("der", "die", "das", "und", "ist", "nicht", "ein", "eine", "zu", "mit", "den", "ich", "sie", "es", "auf"),
            "it" to setOf("il", "lo", "la", "di", "che", "e", "è", "un", "una", "per", "non", "con", "del", "della", "sono"),
        )

        val CYRILLIC_WORDS = mapOf(
            "ru" to setOf("и", "в", "не", "на", "что", "я", "он", "с", "это", "как", "но", "по", "из", "мы", "вы"),
            "uk" to setOf("і", "в", "не", "на", "що", "я", "він", "з", "це", "як", "але", "та", "ми", "ви", "є"),
        )
    }
}
