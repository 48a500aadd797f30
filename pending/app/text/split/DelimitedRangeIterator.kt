package app.text.split

internal class DelimitedRangeIterator(
    val input: DelimitedRangeSequence
) : Iterator<IntRange> {

        var nextRange: IntRange? = null
    var matchCount = 0


        /**
         * -1 means the next range is not computed yet, 0 means exhausted and 1 means nextRange
         * holds a ready range.
         */
        var state = -1

    /**
     * The start is clamped to 0..length, so an out-of-range start index cannot throw here.
     */
    var currentStart = input.startIndex.coerceIn(0, input.input.length);
    var nextSearchIndex= currentStart


    fun calcNext() {
        if (nextSearchIndex < 0) {
            state = 0
            nextRange = null
        } else {
            // matchCount counts the ranges produced. Once it reaches limit, the rest of the input
            // becomes the last range. With limit 2, "a,b,c" gives 0..0, then 2..4.
            if ((input.limit > 0 && ++matchCount >= input.limit) || nextSearchIndex > input.input.length) {

                    nextRange = IntRange(currentStart, input.input.lastIndex)
                    // Set to -1 for postcondition of hasNext to avoid rechecking for matches
                    nextSearchIndex = -1
            } else {

                var match = input.getNextMatch(input.input, nextSearchIndex)
                if (match == null) {
                    nextRange = IntRange(currentStart, input.input.lastIndex)
                    // Set to -1 for postcondition of hasNext to avoid rechecking for matches
                    nextSearchIndex = -1
                } else {
                    val (index, length) = match
                    // The range ends before the delimiter, and currentStart skips past it.
                    nextRange = currentStart until index
                    currentStart = index + length
                    // Once the match is empty (length 0) we need to move to the next character to avoid infinite matches.
                    nextSearchIndex =  currentStart + if (length == 0) 1 else 0
                }
            }
            state = 1
        }
    }

    override fun hasNext(): Boolean {
        if (state == -1)
            calcNext()
        return state == 1
    }

    override fun next(): IntRange {
        if (state == -1)
            calcNext()

        if (state == 0)
            throw NoSuchElementException()

        val range=  nextRange as IntRange
        nextRange = null
        state = -1
        return range
    }
}
