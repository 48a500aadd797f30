/*
 * Wraps a Context so it can be used where a RepositoryDataSource is needed.
 */
package app.context2

import android.content.Context
import audio.transcribe.RepositoryDataSource

class ContextHolder(val context: Context) : RepositoryDataSource
