/*
 * Finds the next delimiter at or after a start index and returns its index and length, or null if
 * none is found. Mode 0 treats the delimiters as a CharArray, so each match has length 1; any
 * other mode treats them as a List<String>. invoke forwards to find, so an instance can be passed
 * as a two-argument function.
 */
package app.text.split

import kotlin.jvm.internal.Lambda

internal class DelimiterFinder<T>(
    val delimiters: T,
    val mode: Int,
    val ignoreCase: Boolean,

) :  (CharSequence, Int) -> Pair<Int, Int>?, Lambda<Pair<Int, Int>?>(2) {

    fun find(sequence: CharSequence, startIndex: Int): Pair<Int, Int>? {
        return if(mode ==0){
            val   innerArray = (delimiters as CharArray)
            val index= sequence.indexOfAny(innerArray,startIndex,ignoreCase)
            if (index < 0) null else Pair(index, 1)
        }else{
            val   list = (delimiters as List<String>)
            // Only a single case-sensitive string uses plain indexOf.
            val match = if (!ignoreCase && list.size == 1) {
                val delimiterString = list.first()
                val index = sequence.indexOf(delimiterString, startIndex)
                if (index < 0) null else index to delimiterString
            } else {
                // Indices run up to sequence.length inclusive, so an empty delimiter can match at
                // the end. At each index the first matching list entry wins; for example,
                // ["a","ab"] on "ab" gives (0, 1).
                val indices: IntProgression = startIndex.coerceAtLeast(0)..sequence.length
                if (sequence is String) {
                    indices.firstNotNullOfOrNull { index ->
                        list.firstOrNull { it.regionMatches(0, sequence, index, it.length, ignoreCase) }?.let { index to it }
                    }
                } else {
                    indices.firstNotNullOfOrNull { index ->
                        list.firstOrNull { it.regionMatches(0, sequence, index, it.length, ignoreCase) }?.let { index to it }
                    }
                }
            }
            match?.let {(idx, str) -> Pair(idx, str.length)}
        }
    }

    override fun invoke(p1: CharSequence, p2: Int): Pair<Int, Int>?= find(p1,p2)
}
