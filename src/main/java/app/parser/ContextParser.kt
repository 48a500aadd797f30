package app.parser

import telteren.entry.TrainingDataEntry

/**
 * Parser of the client context that travels with app.context.ContextHolder (a new one per holder).
 * For the adaptive brightness training file (telteren.data.TelteRenRepositoryImpl) it reads and
 * writes one "lux,nits" line per row; serialize ends every row with a newline, so appended
 * batches stay one row a line.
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
