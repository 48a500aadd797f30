/*
 * Carries a single TextMapper reference in a final field, set once by the constructor.
 */
package app.textrecognition;

import textmapping.TextMapper;

public final class TextMapperHolder {
   public final TextMapper textMapper;

   public TextMapperHolder(TextMapper textMapper) {
      this.textMapper = textMapper;
   }
}
