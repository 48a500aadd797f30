/*
 * Declares a TelteRenDataSource holding an Android Context and a ContextParser.
 */
package app.context

import android.content.Context
import app.datasource.TelteRenDataSource
import app.parser.ContextParser

class ContextHolder(
  val context: Context,
  val parser: ContextParser,
) : TelteRenDataSource
