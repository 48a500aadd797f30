package com.motorola.aiservices.rallebex.model

import android.content.res.AssetManager
import android.util.Log
import com.motorola.aiservices.core.log.Logger

/**
 * this is a simple RAKE algorithm implementation
 *
 * please note that the current implementation is good for English sentences , it would be necessary
 * to change it according to your language need.
 *
 */
class KeywordExtraction(private val assetManager: AssetManager) {
    companion object {
        private const val STOPWORDS_LIST_FILE = "rallebex/stopwords/stopwords.txt"
    }

    /**
     * Built once per instance, so the stop-word asset is read when the object is constructed.
     * AssetManager.open throws IOException if the file is missing, which makes construction fail.
     */
    private val stopWordsPattern = buildStopWordRegex()
    private fun buildStopWordRegex(): Regex {
        // Each stop word must start at a word boundary and must not be followed by a word
        // character or a hyphen. So "a" matches in "a b" but not in "about" or "a-team". All
        // alternatives are joined into one case-insensitive regex.
        val stopWordRegexSet = loadStopWords().map { word ->
            return@map "\\b$word(?![\\w-])"
        }
        val stopWordPattern = stopWordRegexSet.joinToString("|")
        return Regex(stopWordPattern, RegexOption.IGNORE_CASE)
    }

    /**
     * @return returns [List] of [String] representing the sentences that will further be
     * broken down into keywords using the list of stopwords
     */
    private fun splitSentences(text: String): List<String> {
        // Splits on sentence punctuation, tabs, backslashes, quotes, parentheses, apostrophes,
        // right single quotes and en dashes, and also on a hyphen with whitespace on both sides. A
        // hyphen inside a word ("state-of-the-art") is kept. Empty pieces are dropped later, in
        // generateCandidateKeywords.
        return text.split("[.!?,;:\t\\\\\"\\(\\)\\'\u2019\u2013]|\\s-\\s".toRegex()).map { it }
    }

    /**
     * @return returns [List] of [String] with the keywords found in the text
     */
    fun keywords(text: String): List<String> {
        // Only candidate generation is timed; word scoring runs after the measurement.
        val startTime = System.currentTimeMillis()
        val phraseList = generateCandidateKeywords(splitSentences(text), stopWordsPattern)
        val elapsedTime = System.currentTimeMillis() - startTime
        if (Logger.DEBUG) Log.d(Logger.tag, "keywords extraction time: $elapsedTime")
        if (Logger.DEBUG) Log.d(Logger.tag, "keywords extraction result: $phraseList")
        // Returns single words in first-seen order (mutableMapOf keeps insertion order), not
        // sorted by score.
        return calculateWordScores(phraseList).keys.toList()
    }

    /**
     * @return returns [List] of [String] keywords/keyphrases. The list is sorted by the score
     * of each keyword/keyphrase in the descending order.
     */
    fun keySentences(text: String): List<String> {
        // Repeated phrases collapse into one map entry. The sort is stable, so phrases with equal
        // scores keep their first-seen order.
        val phraseList = generateCandidateKeywords(splitSentences(text), stopWordsPattern)
        return generateCandidateKeywordScores(phraseList, calculateWordScores(phraseList))
            .toList().sortedByDescending { (_, value) -> value }.map { it.first }
    }

    /**
     * reading the stop word list from a file
     */
    private fun loadStopWords(): List<String> {
        return assetManager.open(STOPWORDS_LIST_FILE).bufferedReader().useLines { it.toList() }
    }

    private fun separateWords(text: String, minWordReturnSize: Int): List<String> {
        val words = mutableListOf<String>()
        // Anything other than letters, digits, '_', '+', '-' or '/' separates words, so "c++" and
        // "on/off" stay as one word.
        val splitWords = text.split("[^a-zA-Z0-9_\\+\\-/]".toRegex()).map { it }
        for (singleWord in splitWords) {
            val currentWord = singleWord.trim().lowercase()
            //numbers stay in the phrase, but are not counted as words
            if (currentWord.isNotEmpty() && currentWord.length > minWordReturnSize && !isNumber(
                    currentWord
                )
            ) {
                words.add(currentWord)
            }
        }
        return words
    }

    /**
     * @return returns [List] of [String] that will further be broken down into keywords using
     * the list of stopwords
     */
    private fun generateCandidateKeywords(
        sentenceList: List<String>,
        stopwordPattern: Regex
    ): List<String> {
        val phraseList = mutableListOf<String>()
        for (sentence in sentenceList) {
            // Each stop-word match becomes "|", so the runs between matches become phrases.
            // Example: "The quick fox is fast" with stop words "the" and "is" gives "| quick fox |
            // fast", which yields ["quick fox", "fast"].
            val trim: String = stopwordPattern.replace(sentence, "|").trim()
            val phrases: List<String> = trim.split("|")
            phraseList.addAll(phrases.map { it.trim().lowercase() }.filter { it.isNotEmpty() })
        }
        return phraseList
    }

    /**
     * @return returns the [Map] of key = [String] keyword / keyphrase and value = the [Double]
     * score of that particular keyword/keyphrase
     */
    private fun generateCandidateKeywordScores(
        phraseList: List<String>,
        wordScore: Map<String, Double>
    ): Map<String, Double> {
        val keywordCandidates = mutableMapOf<String, Double>()
        for (phrase in phraseList) {
            // A phrase scores the sum of its words' scores. Words absent from wordScore add 0, and
            // numbers are skipped by separateWords.
            val words = separateWords(phrase, 0)
            var candidateScore = 0.0
            words.forEach {
                candidateScore += wordScore[it] ?: 0.0
            }
            keywordCandidates[phrase] = candidateScore
        }
        return keywordCandidates
    }

    /**
     * @return returns the [Map] of the of keywords with key = [String] keyword and value = the [Double]
     * score of that particular keyword
     */
    private fun calculateWordScores(phraseList: List<String>): Map<String, Double> {
        val wordFrequency = mutableMapOf<String, Int>()
        val wordDegree = mutableMapOf<String, Int>()
        for (phrase in phraseList) {
            val wordList = separateWords(phrase, 0)
            val wordListLength = wordList.size
            // Each word gains degree equal to the number of other words in its phrase. A
            // single-word phrase adds 0.
            val wordListDegree = wordListLength - 1
            for (word in wordList) {
                wordFrequency[word] = (wordFrequency[word] ?: 0) + 1
                wordDegree[word] = (wordDegree[word] ?: 0) + wordListDegree
            }
        }

        val wordScore = mutableMapOf<String, Double>()
        for (item in wordFrequency) {
            val wordDegreeItem = wordDegree[item.key] ?: 0
            // Frequency is at least 1 for every key, so the division never divides by zero.
            // Example: for phrases "linear system" and "linear", "linear" scores 1/2 = 0.5 and
            // "system" scores 1/1 = 1.0.
            wordScore[item.key] = wordDegreeItem.toDouble() / (item.value)
        }
        return wordScore
    }

    /**
     * Uses Float parsing, so "12", "3.5" and "1e5" all count as numbers.
     */
    private fun isNumber(s: String): Boolean {
        return try {
            s.toFloat()
            true
        } catch (e: NumberFormatException) {
            false
        }
    }
}
