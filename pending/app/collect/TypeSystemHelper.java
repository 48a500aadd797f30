/*
 * Gathers unrelated stateless callbacks behind one class that implements many small interfaces,
 * and the static fields hold separate instances of it. The core converts between JVM descriptor
 * strings and JvmType values: parseJvmType and typeToDescriptor work as inverses, and boxType and
 * createPrimitiveType build types. Other members validate UTF-8 byte ranges, build dex and path
 * elements by reflection, pick a module version and report errors. Nothing is shared between calls
 * except the lazily created sharedInstance.
 */
package app.collect;

import android.content.Context;
import android.util.Log;

import oblanex.AssetPackSync;
import oblanex.PackRecord;
import chars.CharMatching;
import codec.ResultDecoder;
import com.google.android.gms.internal.clearcut.r_2;
import com.google.android.gms.internal.mlkit_vision_pose_common.h3_2;
import com.google.android.gms.internal.mlkit_vision_pose_common.i3_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.c1_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.f_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.ik;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.jk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nm;
import consumers.ItemConsumer;
import dynamite.ModuleSelector;
import dynamite.Selection;
import dynamite.VersionSource;
import errors.InvalidStateException;
import factory.InstanceFactory;
import inject.ComponentCreator;
import inject.DependencyContainer;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import mapping.Mapper;
import mlkit.core.MlKitInstanceId;
import playcore.DexElementsFactory;
import playcore.DexOptimizationCheck;
import playcore.InstanceProvider;
import playcore.PathElementsFactory;
import provided.ProvidedValue;
import reactive.UnhandledError;
import reflection.ReflectionHelpers;
import app.scan.TransformedShapeContent;
import strings.StringIndexes;
import tasks.FailureListener;
import transform.Transformer;
import util.Helpers;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.reflect.jvm.internal.impl.builtins.ReflectionTypes;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmType;
import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmTypeFactory;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName;
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ErrorReporter;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt;
import kotlin.reflect.jvm.internal.impl.util.Check;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

public final class TypeSystemHelper implements InstanceFactory, ModuleSelector, r_2, InstanceProvider, PathElementsFactory, DexOptimizationCheck, DexElementsFactory, ItemConsumer, ResultDecoder, ComponentCreator, f_2, Mapper, ProtoEncodable, ErrorReporter, ik, DFS.Neighbors, Check, FailureListener, JvmTypeFactory, Transformer {
   /**
    * Set lazily by ensureInstance and null until that method has run once.
    */
   public static TypeSystemHelper sharedInstance;
   /**
    * Each static field holds its own instance; the class has no instance fields, so they all
    * behave identically and differ only by identity.
    */
   public static final TypeSystemHelper checkerInstance = new TypeSystemHelper();
   public static final TypeSystemHelper neighborsInstance = new TypeSystemHelper();
   public static final TypeSystemHelper helperInstance = new TypeSystemHelper();
   public static final TypeSystemHelper errorInstance = new TypeSystemHelper();
   public static final TypeSystemHelper jvmTypeInstance = new TypeSystemHelper();
   public static final TypeSystemHelper reporterInstance = new TypeSystemHelper();
   public static final TypeSystemHelper reflectionInstance = new TypeSystemHelper();
   public static final TypeSystemHelper assetInstance = new TypeSystemHelper();
   public static final TypeSystemHelper splitCompatInstance = new TypeSystemHelper();
   public static final TypeSystemHelper clearcutInstance = new TypeSystemHelper();
   public static final TypeSystemHelper providerInstance = new TypeSystemHelper();
   public static final TypeSystemHelper descriptorInstance = new TypeSystemHelper();
   public static final TypeSystemHelper mapperInstance = new TypeSystemHelper();
   public static final TypeSystemHelper loaderInstance = new TypeSystemHelper();
   public static final TypeSystemHelper consumerInstance = new TypeSystemHelper();
   public static final TypeSystemHelper factoryInstance = new TypeSystemHelper();

   public TypeSystemHelper() {
   }

   /**
    * The int and Object arguments of these constructors are ignored, so every constructor yields
    * the same stateless object.
    */
   public TypeSystemHelper(int variant) {
   }

   public TypeSystemHelper(Object owner) {
   }

   /**
    * Builds the not-null message for the ErrorReporter callbacks. 0 names descriptor of
    * reportIncompleteHierarchy, 1 names unresolvedSuperClasses of reportIncompleteHierarchy, and 2
    * names descriptor of reportCannotInferVisibility. Any other value takes the same branches as
    * 0. The method never returns normally.
    */
   public static void throwIllegalArgument(int parameterIndex) {
      String parameterName;
      if (parameterIndex != 1) {
         parameterName = "descriptor";
      } else {
         parameterName = "unresolvedSuperClasses";
      }

      String methodName;
      if (parameterIndex != 2) {
         methodName = "reportIncompleteHierarchy";
      } else {
         methodName = "reportCannotInferVisibility";
      }

      IllegalArgumentException exception = new IllegalArgumentException(
         String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", parameterName, "kotlin/reflect/jvm/internal/impl/serialization/deserialization/ErrorReporter$1", methodName)
      );
      throw exception;
   }

   /**
    * Parses one JVM type descriptor. A first character that matches a primitive descriptor gives
    * that primitive, and 'V' gives a primitive with no kind (void). '[' recurses on the rest and
    * wraps the result as an array. Anything else is taken as an object type by dropping the first
    * and last characters, so "[Ljava/lang/String;" becomes Array(Object("java/lang/String")). An
    * empty string fails at charAt(0).
    */
   public static JvmType parseJvmType(String representation) {
      Helpers.checkParameterNotNull(representation, "representation");
      char first = representation.charAt(0);
      JvmPrimitiveType[] types = JvmPrimitiveType.values();
      int count = types.length;
      int index = 0;
      JvmPrimitiveType match;

      while(true) {
         if (index >= count) {
            match = null;
            break;
         }

         match = types[index];
         if (match.getDesc().charAt(0) == first) {
            break;
         }

         ++index;
      }

      JvmType result;
      if (match == null) {
         String inner;
         if (first == 'V') {
            result = new JvmType.Primitive((JvmPrimitiveType)null);
         } else if (first == '[') {
            inner = representation.substring(1);
            Helpers.checkValueNotNull(inner, "(this as java.lang.String).substring(startIndex)");
            result = new JvmType.Array(parseJvmType(inner));
         } else {
            if (first == 'L' && representation.length() > 0) {
               char last = representation.charAt(StringIndexes.lastIndex(representation));
               // the result is ignored
               CharMatching.charsEqual(last, ';', false);
            }

            // For "Ljava/lang/Object;" this yields "java/lang/Object"; a one-character string that
            // is neither V nor a primitive makes substring throw, because the end index falls
            // below the start.
            inner = representation.substring(1, representation.length() - 1);
            Helpers.checkValueNotNull(inner, "(this as java.lang.Strin…ing(startIndex, endIndex)");
            result = new JvmType.Object(inner);
         }
      } else {
         result = new JvmType.Primitive(match);
      }

      return result;
   }

   public static boolean isDalvikVm() {
      return Helpers.areEqual("Dalvik", System.getProperty("java.vm.name"));
   }

   /**
    * Inverse of parseJvmType. Arrays become '[' plus the element descriptor, and primitives become
    * their own descriptor. The void primitive, with a null kind, becomes "V", and objects become
    * 'L' + internal name + ';'. Example: Array(Primitive(INT)) gives "[I". Any other JvmType
    * subtype throws InvalidStateException.
    */
   public static String typeToDescriptor(JvmType type) {
      Helpers.checkParameterNotNull(type, "type");
      String descriptor;
      if (type instanceof JvmType.Array) {
         JvmType.Array array = (JvmType.Array)type;
         descriptor = Helpers.concat("[", typeToDescriptor(array.getElementType()));
      } else if (type instanceof JvmType.Primitive) {
         JvmPrimitiveType primitiveType = ((JvmType.Primitive)type).getJvmPrimitiveType();
         if (primitiveType != null) {
            descriptor = primitiveType.getDesc();
            if (descriptor != null) {
               return descriptor;
            }
         }

         descriptor = "V";
      } else {
         if (!(type instanceof JvmType.Object)) {
            throw new InvalidStateException(10);
         }

         JvmType.Object objectType = (JvmType.Object)type;
         StringBuilder builder = new StringBuilder();
         builder.append('L');
         builder.append(objectType.getInternalName());
         builder.append(';');
         descriptor = builder.toString();
      }

      return descriptor;
   }

   // true when bytes[index, limit) is well-formed, complete UTF-8
   public static boolean isValidUtf8(int index, int limit, byte[] bytes) {
      // Fast path: non-negative bytes are ASCII and need no decoding.
      for (; index < limit && bytes[index] >= 0; index++) {
      }

      boolean valid = true;
      int state;
      done: {
         // Bytes are signed, so continuation bytes 0x80–0xBF are those <= -65. Lead bytes below
         // -32 start a two-byte sequence, those below -16 a three-byte one, and the rest a
         // four-byte one.
         if (index < limit) {
            while (index < limit) {
               int next = index + 1;
               state = bytes[index];
               advance: {
                  if (state < 0) {
                     malformed: {
                        if (state < -32) {
                           if (next >= limit) {
                              break done;
                           }

                           // -62 is 0xC2; leads 0xC0 and 0xC1 could only encode overlong ASCII and
                           // are rejected.
                           if (state >= -62) {
                              index = next + 1;
                              if (bytes[next] <= -65) {
                                 continue;
                              }
                           }
                        } else {
                           if (state < -16) {
                              if (next < limit - 1) {
                                 int thirdIndex = next + 1;
                                 byte second = bytes[next];
                                 // After 0xE0 (-32) the second byte must be at least 0xA0 (-96) to
                                 // rule out overlong forms; after 0xED (-19) it must be below
                                 // 0xA0, which excludes UTF-16 surrogate code points.
                                 if (second <= -65 && (state != -32 || second >= -96) && (state != -19 || second < -96)) {
                                    index = thirdIndex + 1;
                                    if (bytes[thirdIndex] <= -65) {
                                       continue;
                                    }
                                 }

                                 break malformed;
                              }
                           } else if (next < limit - 2) {
                              int thirdIndex = next + 1;
                              int second = bytes[next];
                              if (second <= -65) {
                                 // Combined test on the lead and second bytes. Adding 112 maps
                                 // 0x90 to 0, and the lead's low nibble is shifted into the top
                                 // bits. The shift by 30 is zero only for leads 0xF0–0xF4 with
                                 // allowed second bytes. For example, 0xF0 then 0x8F gives -1
                                 // (overlong), and 0xF4 then 0x90 gives 1 (beyond U+10FFFF).
                                 second += 112;
                                 if (second + (state << 28) >> 30 == 0) {
                                    int fourthIndex = thirdIndex + 1;
                                    if (bytes[thirdIndex] <= -65) {
                                       next = fourthIndex + 1;
                                       if (bytes[fourthIndex] <= -65) {
                                          break advance;
                                       }
                                    }
                                 }
                              }

                              break malformed;
                           }

                           // the input ends inside a multi-byte sequence
                           TypeSystemHelper processor = c1_2.a;
                           // Re-reads the lead byte; remaining counts the bytes present after it,
                           // 0 to 2, since only a three- or four-byte lead reaches here without
                           // its full tail.
                           state = bytes[next - 1];
                           int remaining = limit - next;
                           if (remaining != 0) {
                              if (remaining != 1) {
                                 if (remaining != 2) {
                                    throw new AssertionError();
                                 }

                                 byte second = bytes[next];
                                 byte third = bytes[next + 1];
                                 if (state <= -12 && second <= -65 && third <= -65) {
                                    // XOR folds the trailing bytes into the lead; the lead's low
                                    // byte is never zero, so state stays non-zero and a truncated
                                    // sequence always yields false.
                                    state ^= second << 8;
                                    state ^= third << 16;
                                    break done;
                                 }
                              } else {
                                 byte second = bytes[next];
                                 if (state <= -12 && second <= -65) {
                                    state ^= second << 8;
                                    break done;
                                 }
                              }
                           } else if (state <= -12) {
                              break done;
                           }
                        }
                     }

                     // Any malformed sequence ends the scan with a non-zero state.
                     state = -1;
                     break done;
                  }
               }

               index = next;
            }
         }

         // Reached only when every byte was consumed as ASCII or as a complete sequence.
         state = 0;
      }

      return state != 0 ? false : valid;
   }

   /**
    * Synchronized on the class so that concurrent first calls create exactly one shared instance.
    */
   public static synchronized void ensureInstance() {
      if (sharedInstance == null) {
         sharedInstance = new TypeSystemHelper();
      }
   }

   public final Object newInstance() {
      return new PackRecord();
   }

   public final void accept(Object value) {
      // A value that is not a Throwable fails with ClassCastException; otherwise it is wrapped in
      // UnhandledError before reaching Helpers.onError.
      Throwable error = (Throwable)value;
      Helpers.onError(new UnhandledError(error));
   }

   public final Object apply(Object value) {
      // Returns the same array object and throws ClassCastException when the value is not a
      // byte[].
      return (byte[])value;
   }

   public final Object map(Object value) {
      return ((TransformedShapeContent)value).value();
   }

   /**
    * Maps a primitive with a known kind to the object type of its wrapper class, e.g. INT to
    * java/lang/Integer; the void primitive and non-primitive types come back unchanged.
    */
   public final Object boxType(Object value) {
      JvmType type = (JvmType)value;
      Helpers.checkParameterNotNull(type, "possiblyPrimitiveType");
      if (type instanceof JvmType.Primitive) {
         JvmType.Primitive primitive = (JvmType.Primitive)type;
         if (primitive.getJvmPrimitiveType() != null) {
            String internalName = JvmClassName.byFqNameWithoutInnerClasses(primitive.getJvmPrimitiveType().getWrapperFqName()).getInternalName();
            Helpers.checkValueNotNull(internalName, "byFqNameWithoutInnerClasses(possiblyPrimitiveType.jvmPrimitiveType.wrapperFqName).internalName");
            type = new JvmType.Object(internalName);
         }
      }

      return type;
   }

   public final String c(Object value) {
      return ((nm)value).e;
   }

   /**
    * Looks only at the second value parameter (index 1). The result is true only when KProperty<*>
    * from that parameter's module is a subtype of the parameter's type made non-null. A function
    * with fewer than two parameters makes get(1) throw, and a null property type yields false.
    */
   public final boolean check(FunctionDescriptor functionDescriptor) {
      Helpers.checkParameterNotNull(functionDescriptor, "functionDescriptor");
      boolean matches = false;
      ValueParameterDescriptor secondParameter = functionDescriptor.getValueParameters().get(1);
      Helpers.checkValueNotNull(secondParameter, "secondParameter");
      KotlinType propertyType = ReflectionTypes.Companion.createKPropertyStarType(DescriptorUtilsKt.getModule(secondParameter));
      boolean result = matches;
      if (propertyType != null) {
         KotlinType parameterType = secondParameter.getType();
         Helpers.checkValueNotNull(parameterType, "secondParameter.type");
         result = TypeUtilsKt.isSubtypeOf(propertyType, TypeUtilsKt.makeNotNullable(parameterType));
      }

      return result;
   }

   public final Object createFromString(String representation) {
      return parseJvmType(representation);
   }

   public final Object createObjectType(String internalName) {
      Helpers.checkParameterNotNull(internalName, "internalName");
      return new JvmType.Object(internalName);
   }

   /**
    * Each listed primitive kind maps to the shared JvmType constant of that kind; any kind not
    * listed throws InvalidStateException.
    */
   public final Object createPrimitiveType(PrimitiveType primitiveType) {
      Helpers.checkParameterNotNull(primitiveType, "primitiveType");
      JvmType.Primitive primitive;
      switch(primitiveType) {
      case BOOLEAN:
         primitive = JvmType.Companion.getBOOLEAN$descriptors_jvm();
         break;
      case CHAR:
         primitive = JvmType.Companion.getCHAR$descriptors_jvm();
         break;
      case BYTE:
         primitive = JvmType.Companion.getBYTE$descriptors_jvm();
         break;
      case SHORT:
         primitive = JvmType.Companion.getSHORT$descriptors_jvm();
         break;
      case INT:
         primitive = JvmType.Companion.getINT$descriptors_jvm();
         break;
      case FLOAT:
         primitive = JvmType.Companion.getFLOAT$descriptors_jvm();
         break;
      case LONG:
         primitive = JvmType.Companion.getLONG$descriptors_jvm();
         break;
      case DOUBLE:
         primitive = JvmType.Companion.getDOUBLE$descriptors_jvm();
         break;
      default:
         throw new InvalidStateException(10);
      }

      return primitive;
   }

   public final Object[] makePathElements(Object pathList, ArrayList files, ArrayList suppressedExceptions) {
      // Calls makePathElements on pathList by reflection, passing the files, a null directory and
      // the list that collects suppressed exceptions.
      return (Object[])ReflectionHelpers.invokeMethodWithFile(pathList, "makePathElements", List.class, files, (File)null, List.class, suppressedExceptions);
   }

   public final void onFailure(Exception error) {
      jk logger = AssetPackSync.logger;
      // Only the exception's string form reaches the log line; no format arguments are passed.
      String message = String.format("Could not sync active asset packs. %s", error);
      Object[] args = new Object[0];
      logger.f(message, args);
   }

   /**
    * Asks dalvik.system.DexFile, through reflection, whether the dex file still needs optimization
    * and returns the opposite; if that class cannot be found, it logs and returns false.
    */
   public final boolean isDexOptimized(Object classLoader, File dexFile, File optimizedDirectory) {
      boolean optimized = true;

      boolean optimizationNeeded;
      try {
         optimizationNeeded = (Boolean)ReflectionHelpers.invokeIsDexOptNeeded(Class.forName("dalvik.system.DexFile"), dexFile.getPath());
      } catch (ClassNotFoundException e) {
         Log.e("SplitCompat", "Unexpected missing dalvik.system.DexFile.");
         return false;
      }

      if (optimizationNeeded) {
         optimized = false;
      }

      return optimized;
   }

   public final Object[] makeDexElements(Object pathList, ArrayList files, File optimizedDirectory, ArrayList suppressedExceptions) {
      // Like makePathElements, but it forwards the given optimized directory and declares
      // ArrayList as the parameter types.
      return (Object[])ReflectionHelpers.invokeMethodWithFile(pathList, "makeDexElements", ArrayList.class, files, optimizedDirectory, ArrayList.class, suppressedExceptions);
   }

   /**
    * Returns ProvidedValue.instance and throws NullPointerException when it has not been set.
    */
   public final Object get() {
      ProvidedValue value = ProvidedValue.instance;
      if (value != null) {
         return value;
      } else {
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      }
   }

   public final String getDescription() {
      return "second parameter must be of type KProperty<*> or its supertype";
   }

   public final Object getJavaLangClassType() {
      return new JvmType.Object("java/lang/Class");
   }

   /**
    * Neighbors for the depth-first search are the descriptors overridden by the original of the
    * given member, so the walk climbs the override hierarchy.
    */
   public final Iterable getNeighbors(Object descriptor) {
      return ((CallableMemberDescriptor)descriptor).getOriginal().getOverriddenDescriptors();
   }

   /**
    * Queries the local version and then the remote version, with the flag set to true. Both zero
    * gives selection 0, local at least remote gives -1, and otherwise the result is 1. Example:
    * local 3 and remote 5 give 1; local 4 and remote 0 give -1.
    */
   public final Selection selectModule(Context context, String moduleId, VersionSource source) {
      Selection selection = new Selection();
      selection.localVersion = source.getLocalVersion(context, moduleId);
      int remoteVersion = source.getRemoteVersion(context, moduleId, true);
      selection.remoteVersion = remoteVersion;
      int localVersion = selection.localVersion;
      if (localVersion == 0 && remoteVersion == 0) {
         selection.selection = 0;
      } else if (localVersion >= remoteVersion) {
         selection.selection = -1;
      } else {
         selection.selection = 1;
      }

      return selection;
   }

   /**
    * Copies length bytes starting at offset into a new array; a negative length throws
    * NegativeArraySizeException, and a range beyond source throws IndexOutOfBoundsException.
    */
   public final byte[] i(int offset, int length, byte[] source) {
      byte[] copy = new byte[length];
      System.arraycopy(source, offset, copy, 0, length);
      return copy;
   }

   public final String invoke(FunctionDescriptor functionDescriptor) {
      // Delegates to the default invoke supplied by the Check interface and passes this object.
      return Check.DefaultImpls.invoke(this, functionDescriptor);
   }

   public final Object create(DependencyContainer container) {
      // Resolves the Context, MlKitInstanceId and h3_2 dependencies from the container, in that
      // order, and builds an i3_2 from them.
      return new i3_2((Context)container.resolve(Context.class), (MlKitInstanceId)container.resolve(MlKitInstanceId.class), (h3_2)container.resolve(h3_2.class));
   }

   public final void reportCannotInferVisibility(CallableMemberDescriptor descriptor) {
      if (descriptor == null) {
         throwIllegalArgument(2);
      }

   }

   public final void reportIncompleteHierarchy(ClassDescriptor descriptor, List unresolvedSuperClasses) {
      // Checks descriptor first, so when both arguments are null the message names descriptor.
      if (descriptor == null) {
         throwIllegalArgument(0);
      }

      if (unresolvedSuperClasses == null) {
         throwIllegalArgument(1);
      }

   }

   public final String toString(Object type) {
      // A value that is not a JvmType throws ClassCastException at this cast.
      return typeToDescriptor((JvmType)type);
   }
}
