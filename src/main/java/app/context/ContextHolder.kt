package app.context

import android.content.Context
import app.context.parser.ContextParser
import telteren.source.TelteRenDataSource

/**
 * Only holds the context and parser and adds no members of its own.
 */
class ContextHolder(
  val context: Context,
  val parser: ContextParser,
) : TelteRenDataSource
