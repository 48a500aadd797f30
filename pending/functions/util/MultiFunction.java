/*
 * Packs several unrelated single-argument functions into one Function1, with the kind fixed at
 * construction choosing which runs: parsing a name, setting up renderer options, passing a
 * descriptor through, or forcing a lazy initializer.
 */
package functions.util;

import function.Function1;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.renderer.AnnotationArgumentsRenderingPolicy;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions;

import lazy.LazyHolder;
import unit.UnitHolder;

public final class MultiFunction implements Function1 {
   public final int kind;

   public MultiFunction(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object param) {
      int kind = this.kind;
      // Kinds 2 and 3 both return their argument unchanged after the cast, and any kind outside 0
      // to 3 treats the argument as a LazyHolder and runs its initializer; a wrongly typed
      // argument fails with ClassCastException.
      switch(kind) {
         case 0:
            String name = (String)param;
            return Name.guessByFirstCharacter(name);
         case 1:
            // Changes the passed options in place and returns the unit instance, so the call is
            // useful only for its effect on the options.
            DescriptorRendererOptions it = (DescriptorRendererOptions)param;
            it.setWithDefinedIn(false);
            it.setVerbose(true);
            it.setAnnotationArgumentsRenderingPolicy(AnnotationArgumentsRenderingPolicy.UNLESS_EMPTY);
            it.setModifiers(DescriptorRendererModifier.ALL);
            return UnitHolder.INSTANCE;
         case 2:
            return (CallableMemberDescriptor)param;
         case 3:
            return (CallableMemberDescriptor)param;
         default:
            return ((LazyHolder)param).initializer.invoke();
      }
   }
}
