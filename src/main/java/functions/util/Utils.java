/*
 * Gathers small static helpers: string concatenation and StringBuilder shortcuts, integer hash
 * mixing, a linear remap, fixed tables between level numbers, a Protobuf annotation builder, and
 * null or zero checks. The methods after the existing note at the end are aliases that delegate to
 * the ones above.
 */
package functions.util;

import androidx.fragment.app.Fragment;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

import java.util.Collections;
import java.util.HashMap;
import java.util.stream.IntStream;

import kotlin.jvm.internal.Intrinsics;

public abstract class Utils {
   public static String concat(String x, String y) {
      return (new StringBuilder(x)).append(y).toString();
   }

   public static void noop() {
   }

   public static void noopAlt() {
   }

   public static int[] stateValues() {
      // Builds the values 1, 2 and 3 and returns them in a newly allocated three-element array, so
      // callers may modify it freely.
      int[] values = IntStream.rangeClosed(1, 3).toArray();
      int[] copy = new int[3];
      System.arraycopy(values, 0, copy, 0, 3);
      return copy;
   }

   /**
    * Maps levels 1 to 6 onto 7 down to 2, so level 1 gives 7 and level 6 gives 2; any other level
    * throws NullPointerException through throw null.
    */
   public static int mapLevelReversed(int level) {
      if (level == 1) {
         return 7;
      } else if (level == 2) {
         return 6;
      } else if (level == 3) {
         return 5;
      } else if (level == 4) {
         return 4;
      } else if (level == 5) {
         return 3;
      } else if (level == 6) {
         return 2;
      } else {
         throw null;
      }
   }

   /**
    * Maps levels 1 to 9 onto 0 to 8 out of order: 1 to 4 give 0 to 3, 5 and 6 give 7 and 8, and 7
    * to 9 give 4 to 6; other inputs throw NullPointerException.
    */
   public static int mapLevel(int level) {
      if (level == 1) {
         return 0;
      } else if (level == 2) {
         return 1;
      } else if (level == 3) {
         return 2;
      } else if (level == 4) {
         return 3;
      } else if (level == 5) {
         return 7;
      } else if (level == 6) {
         return 8;
      } else if (level == 7) {
         return 4;
      } else if (level == 8) {
         return 5;
      } else if (level == 9) {
         return 6;
      } else {
         throw null;
      }
   }

   /**
    * Computes (factor - start) * range + stop; for factor 3, start 1, range 2 and stop 10 that is
    * (3 - 1) * 2 + 10 = 14.
    */
   public static float lerp(float factor, float start, float range, float stop) {
      return (factor - start) * range + stop;
   }

   /**
    * Integer.hashCode returns the int itself, so this is (base + extra) * prime with silent
    * overflow; base 1, extra 2, prime 31 gives 93.
    */
   public static int hashCombine(int base, int extra, int prime) {
      return (Integer.hashCode(base) + extra) * prime;
   }

   public static int stringLengthPlus(String str, int prefix) {
      // String.valueOf turns null into the text null, so a null str counts as length 4.
      return String.valueOf(str).length() + prefix;
   }

   public static int hashWithSeed(String str, int start, int seed) {
      // Unlike stringLengthPlus, a null str throws NullPointerException here.
      return (str.hashCode() + start) * seed;
   }

   public static Protobuf newMapHolder(HashMap source, int rawType, Protobuf.IntEncoding classCaptureState) {
      Collections.unmodifiableMap(new HashMap(source));
      // Builds a Protobuf annotation that carries the given tag and integer encoding.
      return new AtProtobuf().tag(rawType).intEncoding(classCaptureState).build();
   }

   public static String formatFive(int len, String prefix, int mid, String suffix, int tail) {
      // len is only the builder's initial capacity and never appears in the text; the result is
      // prefix, mid, suffix and tail joined.
      return (new StringBuilder(len)).append(prefix).append(mid).append(suffix).append(tail).toString();
   }

   public static String concatWithInt(String prefix, int suffix) {
      return (new StringBuilder(prefix)).append(suffix).toString();
   }

   public static String concatIntSuffix(String suffix, int prefix, String middle) {
      return (new StringBuilder(suffix)).append(prefix).append(middle).toString();
   }

   public static String concatFour(String p1, int p2, String p3, int p4) {
      return (new StringBuilder(p1)).append(p2).append(p3).append(p4).toString();
   }

   public static String concatFragment(String p1, Fragment p2, String p3) {
      return (new StringBuilder(p1)).append(p2).append(p3).toString();
   }

   public static String concatPlain(String x, String y) {
      return x + y;
   }

   public static String concatThree(String p1, String p2, String p3) {
      return (new StringBuilder(p1)).append(p2).append(p3).toString();
   }

   /**
    * Appends to the caller's builder, so the builder is changed in place and the returned text
    * includes anything it already held.
    */
   public static String appendIntAndString(StringBuilder sb, int num, String text) {
      sb.append(num);
      sb.append(text);
      return sb.toString();
   }

   public static String appendTwoStrings(StringBuilder sb, String a, String b) {
      sb.append(a);
      sb.append(b);
      return sb.toString();
   }

   public static StringBuilder newBuilder(String x) {
      return (new StringBuilder()).append(x);
   }

   public static StringBuilder newBuilderWithIntSuffix(String x, int num, String text) {
      return (new StringBuilder(x)).append(num).append(text);
   }

   public static StringBuilder newBuilderTwo(String a, String b) {
      return (new StringBuilder()).append(a).append(b);
   }

   public static StringBuilder newBuilderThree(String a, String b, String c) {
      return (new StringBuilder(a)).append(b).append(c);
   }

   public static HashMap singletonMap(Class key, Protobuf value) {
      HashMap map = new HashMap();
      map.put(key, value);
      return map;
   }

   public static void noopV() {
   }

   /**
    * Fails only when a is zero, by running Kotlin's null-parameter check on null with b as the
    * parameter name.
    */
   public static void requireNonZero(int a, String b) {
      if (a == 0) {
         Intrinsics.checkNotNullParameter(null, b);
      }
   }

   /**
    * Passes only for null and throws ClassCastException for any other argument; checkNullBb and
    * checkNullW1 behave the same.
    */
   public static void checkNull(Object p0) {
      if (p0 != null) {
         throw new ClassCastException();
      }
   }

   public static void checkNullBb(Object x) {
      if (x != null) {
         throw new ClassCastException();
      }
   }

   public static void checkNullW1(Object p0) {
      if (p0 != null) {
         throw new ClassCastException();
      }
   }

   // The same helpers under the names some callers use (another renaming of this class).
   public static int hashStep(int base, int extra, int prime) {
      return hashCombine(base, extra, prime);
   }

   public static int hashCombineString(String str, int start, int seed) {
      return hashWithSeed(str, start, seed);
   }

   public static String appendIntAndBuild(StringBuilder sb, int num, String text) {
      return appendIntAndString(sb, num, text);
   }

   public static String appendAndBuild(StringBuilder sb, int num, String text) {
      return appendIntAndString(sb, num, text);
   }

   public static String appendAndFinish(StringBuilder sb, String a, String b) {
      return appendTwoStrings(sb, a, b);
   }

   /**
    * Delegates to requireNonZero, so it likewise throws only when a is zero.
    */
   public static void checkEnumNotNull(int a, String b) {
      requireNonZero(a, b);
   }
}
