/*
 * Combines several unrelated roles in one class whose kind number picks the behaviour of get and
 * toString, while the other overrides ignore it. The companion keeps a lazily created kind-0
 * singleton and installs a dex file into a class loader by rewriting its path list through
 * reflection. It also finds a SocialNetwork by code and builds ImmutableBytes from hex or UTF-8
 * text. installSplitDex calls a LoadableModel's isOptimized, which this class implements by asking
 * DexFile whether optimization is still needed.
 */
package app.compat

import android.content.Context
import android.util.Log
import app.bytes.ImmutableBytes
import app.defaults.DefaultValue
import app.dex.LoadableModel
import app.dex.ReplySender
import app.flags.FeatureFlags
import app.function.ValueFunction
import app.hex.HexDigits
import app.inject.ValueProvider
import app.modelconfig.ReflectiveValueHolder
import app.module.ModuleLoader
import app.module.ModuleResolver
import app.obfuscation.SocialNetwork
import app.parcel.DocumentException
import app.provider.ProvidedInstance
import app.reflect.ApplicationProvider
import app.result.ModuleResult
import app.task.WrapperLoadTask
import java.io.File
import java.io.IOException
import java.lang.reflect.Method

/**
 * Through the two-argument constructor a kind outside the kept ranges becomes 9, so kinds 1 and
 * 18, which change get and toString, are reachable only through this constructor; for example,
 * CompatHelper(18, 0) ends up as kind 9.
 */
class CompatHelper(var kind: Int) :
  ValueFunction, ModuleLoader, LoadableModel, WrapperLoadTask, ValueProvider {

  // Kinds outside the known set fall back to 9; the second argument is not used.
  constructor(kind: Int, extra: Int) : this(if (kind in 10..17 || kind in 20..26) kind else 9)

  fun isFlagEnabled(): Boolean = FeatureFlags.enabled

  /**
   * Every call returns a new empty list, so no two callers share one.
   */
  override fun create(): Any = ArrayList<Any>()

  /**
   * Returns true only when DexFile reports that file's path needs no optimization. A missing
   * DexFile class logs and returns false, while a failed invocation is rethrown as
   * DocumentException code 6 wrapping the cause.
   */
  override fun isOptimized(list: Any?, file: File?, file2: File?): Boolean {
    val cls: Class<*>
    val args: Array<Any?>
    val method: Method

    try {
      cls = Class.forName("dalvik.system.DexFile")
      args = arrayOf(file!!.path)
      method = ApplicationProvider.findMethod(cls, "isDexOptNeeded", String::class.java)
    } catch (e: ClassNotFoundException) {
      Log.e("SplitCompat", "Unexpected missing dalvik.system.DexFile.")
      return false
    }

    val result = try {
      method.invoke(null, *args)
    } catch (e2: Exception) {
      throw DocumentException(6, "Failed to invoke static method isDexOptNeeded on type $cls", e2)
    }
    return !Boolean::class.javaObjectType.cast(result)!!
  }

  /**
   * Any nonzero version selects 1, so version 3 gives selection 1 and version 0 gives 0.
   */
  override fun select(context: Context, empty: String, resolver: ModuleResolver): ModuleResult {
    val result = ModuleResult()
    result.version = resolver.getVersion(context, empty, false)
    result.selection = if (result.version != 0) 1 else 0
    return result
  }

  override fun apply(input: Any): Any = input

  /**
   * Only kind 1 gives a ProvidedInstance(1); all other kinds share the DefaultValue singleton.
   */
  override fun get(): Any {
    return when (kind) {
      1 -> ProvidedInstance(1)
      else -> DefaultValue.INSTANCE
    }
  }

  override fun toString(): String {
    return when (kind) {
      18 -> "IdentityFunction"
      else -> super.toString()
    }
  }

  companion object {
    @JvmField var instance: CompatHelper? = null

    /**
     * The check and the assignment run under the companion's lock, so concurrent first calls
     * create a single kind-0 helper, and later calls leave an existing instance alone.
     */
    @JvmStatic
    @Synchronized
    fun initInstance() {
      if (instance == null) instance = CompatHelper(0)
    }

    /**
     * Returns true when dexFile is already on the loader's path or was just appended, and false
     * when useDex is off and the helper does not report it optimized. The secondary argument names
     * the field on each path element that holds its File.
     */
    @JvmStatic
    fun installSplitDex(
      classLoader: ClassLoader,
      dexPath: File,
      dexFile: File,
      useDex: Boolean,
      adder: ReplySender,
      secondary: String,
      helper: LoadableModel,
    ): Boolean {
      val exceptions = ArrayList<IOException>()
      val pathList = ReflectiveValueHolder(
        classLoader,
        10,
        ApplicationProvider.findField(classLoader, "pathList"),
        Any::class.java
      ).getFieldValue() as Any
      val dexElements = ApplicationProvider.fieldAccessor(pathList, "dexElements", Any::class.java)
      // This snapshot of the current elements is what the new elements get appended to, so
      // existing entries stay first in lookup order.
      val elementsList = listOf(*dexElements.getValue() as Array<Any?>)
      val fileList = ArrayList<File>()

      for (element in elementsList) {
        val nf = ApplicationProvider.findField(element, secondary)
        fileList.add(ReflectiveValueHolder(element, 10, nf, File::class.java).getFieldValue() as File)
      }

      // File.equals compares path strings, so the same file reached through another path is not
      // detected and would be added again.
      if (fileList.contains(dexFile)) return true

      if (useDex || helper.isOptimized(pathList, dexFile, dexPath)) {
        // The set holds only dexFile, so makeDexElements gets exactly one file. The exceptions
        // list is passed in so that anything it records is checked below.
        val makeDexElement = adder.makeDexElements(pathList, ArrayList(mutableSetOf<File>().apply { add(dexFile) }), dexPath, exceptions)
        dexElements.setValue(elementsList + listOf(*makeDexElement as Array<Any?>))
      } else {
        Log.w("SplitCompat", "Should be optimized ${dexFile.path}")
        return false
      }

      // The new elements are already installed before this check, so throwing the wrapper leaves
      // them in place. Each recorded exception is logged, attached as suppressed when possible,
      // and stored on the path list.
      if (exceptions.isNotEmpty()) {
        val wrapper = DocumentException("DexPathList.makeDexElement failed", 5)
        for (e in exceptions) {
          Log.e("SplitCompat", "DexPathList.makeDexElement failed", e)
          try {
            Throwable::class.java.getDeclaredMethod("addSuppressed", Throwable::class.java)
              .invoke(wrapper, e)
          } catch (ignored: Exception) {
          }
        }
        ApplicationProvider.fieldAccessor(pathList, "dexElementsSuppressedExceptions", IOException::class.java).setValue(exceptions)
        throw wrapper
      }
      return true
    }

    @JvmStatic
    fun fromCode(code: Int?): SocialNetwork {
      // Scans in declaration order and returns the first match, so a code with no match gives
      // Unknown.
      for (network in SocialNetwork.values()) {
        if (network.code == code) return network
      }
      return SocialNetwork.Unknown
    }

    @JvmStatic
    fun hexToBytes(s: String): ImmutableBytes {
      // Every byte needs two digits, so an odd length is rejected, and an empty string yields zero
      // bytes.
      if (s.length % 2 != 0) throw IllegalArgumentException("Unexpected hex string: $s")
      val n = s.length / 2
      val bytes = ByteArray(n)
      for (i in 0 until n) {
        val high = HexDigits.decodeDigit(s[i * 2]) shl 4
        val low = HexDigits.decodeDigit(s[i * 2 + 1])
        // Digit values d1 and d2 combine to d1*16+d2; for example, 15 and 15 give 255, which
        // toByte stores as -1.
        bytes[i] = (high + low).toByte()
      }
      return ImmutableBytes(bytes)
    }

    @JvmStatic
    fun utf8Bytes(input: String): ImmutableBytes {
      val out = ImmutableBytes(input.toByteArray(Charsets.UTF_8))
      out.text = input
      return out
    }
  }
}
