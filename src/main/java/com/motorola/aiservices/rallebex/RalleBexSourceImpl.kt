/*
 * Implements RalleBexEngine by sending extraction results from KeywordExtraction through
 * Translator. load and release only set the flag that isLoaded reports, logging when Logger.DEBUG
 * is on.
 */
package com.motorola.aiservices.rallebex

import android.util.Log
import app.rallebex.facade.RalleBexEngine
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.rallebex.model.KeywordExtraction
import com.motorola.aiservices.rallebex.translator.Translator

class RalleBexSourceImpl(
  private val extractor: KeywordExtraction,
  private val translator: Translator
) : RalleBexEngine {

  private var isModelLoaded = false

  override fun isLoaded() = isModelLoaded

  override suspend fun load() {
    val tag = Logger.tag
    if (Logger.DEBUG) {
      Log.d(tag, "load")
    }
    isModelLoaded = true
  }

  /**
   * Keywords are joined with single spaces, translated as one string, then split on spaces. A
   * multi-word translated phrase therefore comes back as separate words, so the output count can
   * differ from the keyword count.
   */
  override fun performRalleBex(param: String) =
    translator.translate(extractor.keywords(param).joinToString(" ")).split(" ")

  override fun performKeySentenceExtraction(param: String) =
      translator.translate(extractor.keySentences(param).joinToString(" ")).split(" ")

  override fun release() {
    val tag = Logger.tag
    if (Logger.DEBUG) {
      Log.d(tag, "release")
    }
    isModelLoaded = false
  }

  override fun setLanguage(param: String): String =
    translator.setTranslator(param)

  override fun translate(param: String): String = translator.translate(param)
}
