/*
 * Registers a twelve-field schema description once, at class load: the static block folds twelve
 * layers of p2_2.k and p2_2.f calls around EventSchema, numbering fields 1 through 12, and passes
 * the result to p2_2.p. INSTANCE is the single shared writer. encode passes the value to p2_2.o
 * and then requires a DataEncoder context.
 */
package app.collect;

import app.descriptor.DataEncoder;
import app.descriptor.ElementWriter;
import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;

public final class LargeEncoderStub implements ElementWriter {
   /**
    * Static initializers run in textual order, so this instance exists before the static block
    * below runs.
    */
   public static final LargeEncoderStub INSTANCE = new LargeEncoderStub();

   static {
      // All twelve class locals refer to EventSchema; each is numbered by the nesting depth it
      // feeds, with fieldType1 innermost.
      Class fieldType1 = EventSchema.class;
      Class fieldType2 = EventSchema.class;
      Class fieldType3 = EventSchema.class;
      Class fieldType4 = EventSchema.class;
      Class fieldType5 = EventSchema.class;
      Class fieldType6 = EventSchema.class;
      Class fieldType7 = EventSchema.class;
      Class fieldType8 = EventSchema.class;
      Class fieldType9 = EventSchema.class;
      Class fieldType10 = EventSchema.class;
      Class fieldType11 = EventSchema.class;
      Class fieldType12 = EventSchema.class;
      // One mode value is shared by every field tag and every p2_2.f call in the chain.
      EncodingMode mode = EncodingMode.DEFAULT;
      // Evaluation runs inside out. First FieldTag(1, mode) is built and passed with fieldType1 to
      // the innermost p2_2.k. Each enclosing p2_2.f then receives that result together with the
      // next number (2, 3, up to 12) and the mode, and each enclosing p2_2.k receives it with the
      // next class. Field 12 is therefore added last, by the outermost layers, just before p2_2.p
      // receives the whole chain. A thirteenth field would mean wrapping the outermost k in
      // another f with 13 and another k.
      p2_2.p(
         p2_2.k(
            fieldType12,
            p2_2.f(
               p2_2.k(
                  fieldType11,
                  p2_2.f(
                     p2_2.k(
                        fieldType10,
                        p2_2.f(
                           p2_2.k(
                              fieldType9,
                              p2_2.f(
                                 p2_2.k(
                                    fieldType8,
                                    p2_2.f(
                                       p2_2.k(
                                          fieldType7,
                                          p2_2.f(
                                             p2_2.k(
                                                fieldType6,
                                                p2_2.f(
                                                   p2_2.k(
                                                      fieldType5,
                                                      p2_2.f(
                                                         p2_2.k(
                                                            fieldType4,
                                                            p2_2.f(
                                                               p2_2.k(
                                                                  fieldType3,
                                                                  p2_2.f(
                                                                     p2_2.k(
                                                                        fieldType2,
                                                                        p2_2.f(
                                                                           p2_2.k(
                                                                              fieldType1, new FieldTag(1, mode)
                                                                           ),
                                                                           2,
                                                                           mode
                                                                        )
                                                                     ),
                                                                     3,
                                                                     mode
                                                                  )
                                                               ),
                                                               4,
                                                               mode
                                                            )
                                                         ),
                                                         5,
                                                         mode
                                                      )
                                                   ),
                                                   6,
                                                   mode
                                                )
                                             ),
                                             7,
                                             mode
                                          )
                                       ),
                                       8,
                                       mode
                                    )
                                 ),
                                 9,
                                 mode
                              )
                           ),
                           10,
                           mode
                        )
                     ),
                     11,
                     mode
                  )
               ),
               12,
               mode
            )
         )
      );
   }

   @Override
   public final void encode(Object value, Object context) {
      p2_2.o(value);
      // A context that is not a DataEncoder fails here with ClassCastException, after p2_2.o has
      // already run on the value.
      DataEncoder encoder = (DataEncoder)context;
      throw null;
   }
}
