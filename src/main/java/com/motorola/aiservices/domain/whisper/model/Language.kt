/*
 * Lists the four languages a whisper transcription request can carry.
 */
package com.motorola.aiservices.domain.whisper.model

enum class Language {
  ENGLISH,
  SPANISH,
  FRENCH,
  CHINESE
}
