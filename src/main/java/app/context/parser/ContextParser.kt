package app.context.parser

import telteren.entry.TrainingDataEntry

/**
 * The CSV form of the adaptive brightness training file: one "lux,nits" line per row.
 * serialize ends every row with a newline, so appended batches stay one row a line.
 */
class ContextParser {
    fun parse(lines: List<String>): List<TrainingDataEntry> =
        lines.filter { it.isNotBlank() }.map { line ->
            val (lux, nits) = line.split(",").map { it.trim().toFloat() }
            TrainingDataEntry(lux, nits)
        }

    fun serialize(entries: List<TrainingDataEntry>): String =
        entries.joinToString(separator = "") { "${it.lux},${it.nits}\n" }
}
