/*
 * Holds the qesdk package's shared constants and small helpers. These cover result and status
 * codes for tasks, init and de-init, integer type limits, data type names, and request and JSON
 * key strings. LOG sends only errors and warnings on to android.util.Log. QesdkTimer stores a
 * start time in a chosen unit when it is built or when start() is called; stop() works out the
 * elapsed count and passes a message, with any session and transaction ids, to the debug log.
 * QesdkThreadPoolStats is a Runnable that samples a ThreadPoolExecutor and a map's size on a fixed
 * delay until it is terminated or interrupted.
 */
package com.qualcomm.qti.qesdk;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Utility class to hold helpful common methods and constants
 */
public final class QesdkUtils {

  /**
   * Private, so the class is used only through its static members and nested classes.
   */
  private QesdkUtils() {
  }

  public static final int GLOBAL_SUBSYSID = 0;
  public static final int GLOBAL_OPCODE = 0;

  /**
   * Task Error Codes
   */
  public final class QesdkTaskErrCodes {

    /**
     * Every failure code is negative and SUCCESS is 0, so a result below zero means some failure.
     * The values are not listed in numeric order: -8 comes first and -9 last.
     */
    public static final int ILLEGAL_ACCESS = -8;
    public static final int SUCCESS = 0;
    public static final int FAIL = -1;
    public static final int INVALID_ARGS = -2;
    public static final int INVALID_STATE = -3;
    public static final int INVALID_SESSION_ID = -4;
    public static final int INVALID_API = -5;
    public static final int UNSUPPORTED_API = -6;
    public static final int OEM_DISABLED_API = -7;
    public static final int TIMEOUT = -9;

  }

  public final class QesdkDeInitStatus {

    /**
     * Here success is 0 and failures are positive. The failure values in QesdkDeInitReturnCodes
     * below are negative, so values from the two sets must not be mixed.
     */
    public static final int SUCCESS = 0;
    public static final int FAIL = 1;
    public static final int INVALID_SESSION_ID = 2;

    private QesdkDeInitStatus() {
    }
  }

  /**
   * Qesdk initialization error codes
   */
  public final class QesdkInitReturnCodes {

    /**
     * Every init failure is negative, and this class defines no success value.
     */
    public static final int LICENSE_NOT_FOUND = -1;
    public static final int INVALID_LICENSE = -2;
    public static final int FEATURE_NOT_SUPPORTED = -3;

    public static final int TRANSPORT_ERROR = -4;

    private QesdkInitReturnCodes() {
    }
  }

  /**
   * Qesdk de-initialization error codes
   */
  public final class QesdkDeInitReturnCodes {

    public static final int SESSION_NOT_FOUND = -1;
    public static final int SESSION_NOT_INIT = -2;

    /**
     * TRANSPORT_ERROR is -3 here but -4 for init, and -1 means a different failure in each set, so
     * a caller must know which operation produced a code before mapping it.
     */
    public static final int TRANSPORT_ERROR = -3;

    private QesdkDeInitReturnCodes() {
    }
  }

  /**
   * Qesdk General constants
   */
  public final class MISC {

    public static final boolean DEBUG_STATS_ENABLED = false;

    public static final int NEG_ONE = -1;
    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int LENGTH_OF_INT = 3;
    public static final int LENGTH_OF_UINT = 4;
    public static final int MAX_STRUCT_LVL = 10;
    public static final String RELEASE_VERSION = "External";
    public static final String BUILD_INFO = "15_309_378";
    public static final int MAX_CORE_POOL_SIZE = 5;
    public static final int MAX_POOL_SIZE = 20;
    public static final long KEEP_ALIVE_TIME = 0;
    public static final int WAIT_TIME = 10;

    private MISC() {
    }
  }

  /**
   * Lower and Upper limits of the integer data types
   */
  public final class LIMITS {

    /**
     * Each bound is inclusive and follows the two's-complement range, so int8 covers -128 through
     * 127. The unsigned types have only an upper bound.
     */
    public static final int INT_8_UPPER = 127;
    public static final int INT_8_LOWER = -128;
    public static final int INT_16_UPPER = 32767;
    public static final int INT_16_LOWER = -32768;
    public static final int UINT_8_UPPER = 255;
    public static final int UINT_16_UPPER = 65535;
    /**
     * Stored as long because 4,294,967,295 is larger than Integer.MAX_VALUE (2,147,483,647). No
     * 64-bit bounds are defined here.
     */
    public static final long UINT_32_UPPER = 4294967295L;

    private LIMITS() {
    }
  }

  /**
   * Qesdk Data Types
   */
  public final class TYPES {

    /**
     * The width is part of each name, so int and int32 are separate, distinct strings.
     */
    public static final String DATA_TYPE_INT = "int";
    public static final String DATA_TYPE_CHAR = "char";
    public static final String DATA_TYPE_UINT = "uint";
    public static final String DATA_TYPE_INT_8 = "int8";
    public static final String DATA_TYPE_UINT_8 = "uint8";
    public static final String DATA_TYPE_INT_16 = "int16";
    public static final String DATA_TYPE_UINT_16 = "uint16";
    public static final String DATA_TYPE_INT_32 = "int32";
    public static final String DATA_TYPE_UINT_32 = "uint32";
    public static final String DATA_TYPE_INT_64 = "int64";
    public static final String DATA_TYPE_UINT_64 = "uint64";
    public static final String DATA_TYPE_STRING = "string";
    public static final String DATA_TYPE_FLOAT = "float";
    public static final String DATA_TYPE_DOUBLE = "double";
    public static final String DATA_TYPE_BOOLEAN = "boolean";
    public static final String DATA_TYPE_VECTOR = "vector";
    public static final String DATA_TYPE_STRUCT = "struct";
    public static final String DATA_TYPE_ENUM = "enum";
    public static final String DATA_TYPE_BNRY_BLB = "bnry_blb";

    private TYPES() {
    }
  }

  /**
   * Qesdk request tags, task handler ids and JSON tags
   */
  public final class TAGS {

    public static final String TAG_EXEC_TASK = "exec_task";
    public static final String TAG_STATUS = "status";
    public static final String TAG_SUCCESS = "success";
    public static final String TAG_FAIL = "fail";
    public static final String TAG_INPUT = "input";
    public static final String TAG_OUTPUT = "output";
    public static final String TAG_ASYNC = "async";
    public static final String TAG_SYNC = "sync";
    public static final String TAG_REQ_TYPE = "req_type";
    public static final String TAG_TASK_HANDLER = "Qesdk-task-handler";
    public static final String TAG_TASK_CB_HANDLER = "Qesdk-taskCB-handler";

    public static final String JSON_TAG_VERSION = "version";
    public static final String JSON_TAG_NAME = "name";
    public static final String JSON_TAG_SUBSYSTEMS = "subsystems";
    public static final String JSON_TAG_GROUPS = "groups";
    public static final String JSON_TAG_DEPRECATIONS = "deprecations";
    public static final String JSON_TAG_ID = "id";
    public static final String JSON_TAG_OPCODES = "opcodes";
    public static final String JSON_TAG_TYPE = "type";
    public static final String JSON_TAG_FUNCTIONAL_AREA = "functional_area";
    public static final String JSON_TAG_CALL_TYPE = "call_type";
    public static final String JSON_TAG_NUM_OF_ARGS = "num_of_args";
    public static final String JSON_TAG_NUM_OF_OUTPUTS = "num_of_outputs";

    public static final String JSON_TAG_ARGS = "args";
    public static final String JSON_TAG_RETURN = "return";
    public static final String JSON_TAG_CALLBACK = "callback";
    public static final String JSON_TAG_FUNCTIONS = "functions";
    public static final String JSON_TAG_VALUE = "value";
    public static final String JSON_TAG_TRANSAC_ID = "transac_id";
    public static final String JSON_TAG_VEC_NAME = "vec_name";
    public static final String JSON_TAG_VEC_TYPE = "vec_type";
    public static final String JSON_TAG_ENUM_NAME = "enum_name";
    public static final String JSON_TAG_MEMBERS = "members";
    public static final String JSON_TAG_STRUCT_NAME = "struct_name";
    public static final String JSON_TAG_RET_TYPE = "ret_type";
    public static final String JSON_TAG_FUNC = "func";
    public static final String JSON_TAG_CB_NAME = "cb_name";
    public static final String JSON_TAG_FUNCS = "funcs";
    public static final String JSON_TAG_CALLBACKS = "callbacks";
    public static final String JSON_TAG_STRUCTS = "structs";
    public static final String JSON_TAG_ENUMS = "enums";
    public static final String JSON_TAG_VECTORS = "vectors";
    public static final String JSON_TAG_SUBSYSTEM_ID = "subsys_id";
    public static final String JSON_TAG_SUBSYSTEMS_VERSIONS = "versions";
    public static final String JSON_TAG_CAPABILITY = "capability";
    public static final String JSON_TAG_OPCODE = "opcode";
    public static final String JSON_TAG_ARG_TYPES = "arg_types";
    public static final String JSON_TAG_OUTPUTS = "outputs";
    public static final String JSON_TAG_SESSION_ID = "session_id";
    public static final String JSON_TAG_FUNCTION = "function";

    /**
     * TAG_JSON_VALUE has the same text as JSON_TAG_VALUE, and TAG_JSON_ID the same as JSON_TAG_ID,
     * so either constant of a pair matches the same key.
     */
    public static final String TAG_JSON_VALUE = "value";
    public static final String TAG_JSON_ID = "id";

    private TAGS() {
    }
  }

  /**
   * Only e and w reach android.util.Log. Calls to i and d return without output, but their
   * arguments are still built by the caller.
   */
  public static final class LOG {

    private static final boolean LOG_ENABLED = false;

    public static void e(String tag, String logStatement) {
      Log.e(tag, logStatement);
    }

    // Info logging is disabled
    public static void i(String tag, String logStatement) {
    }

    // Debug logging is disabled
    public static void d(String tag, String logStatement) {
    }

    public static void w(String tag, String logStatement) {
      Log.w(tag, logStatement);
    }

    private LOG() {
    }
  }

  /**
   * Utility class for converting array primitives to/from wrapper classes
   */
  public static final class ArrayUtils {

    /**
     * Boxes each element in order. A null array throws NullPointerException, and an empty one
     * gives an empty Integer array.
     */
    public static Integer[] toObjectArray(int[] array) {
      Integer[] objArray = new Integer[array.length];
      for (int i = 0; i < array.length; i++) {
        objArray[i] = new Integer(array[i]);
      }
      return objArray;
    }

    /**
     * A null element throws NullPointerException while unboxing, so no partial array is returned.
     */
    public static int[] toPrimitiveArray(Integer[] array) {
      int[] primitiveArray = new int[array.length];
      for (int i = 0; i < array.length; i++) {
        primitiveArray[i] = array[i];
      }
      return primitiveArray;
    }

    private ArrayUtils() {
    }
  }

  /**
   * Start and end are stored already divided into the chosen unit, so getStartTime and getEndTime
   * return that unit, not nanoseconds. Integer.MAX_VALUE in an id field means no id was given.
   */
  public static final class QesdkTimer {

    private long mStartTime;
    private long mEndTime;
    private int mSessionId;
    private int mTransactionId;
    private char mTimeUnit;

    /**
     * timeUnit is lower-cased first, so "MS" also selects milliseconds. Unrecognised text falls
     * back to milliseconds, and a null timeUnit throws NullPointerException. Example: a nanoTime
     * of 5,000,000,000 stored in ms becomes 5000.
     */
    public QesdkTimer(String timeUnit) {
      mStartTime = System.nanoTime();
      mSessionId = Integer.MAX_VALUE;
      mTransactionId = Integer.MAX_VALUE;
      switch (timeUnit.toLowerCase()) {
        case "ms":
        case "milliseconds":
        case "millisecond":
          mTimeUnit = 'm';
          mStartTime = mStartTime / 1000000;
          break;
        case "s":
        case "seconds":
        case "second":
          mTimeUnit = 's';
          mStartTime = mStartTime / 1000000000;
          break;
        case "µs":
        case "microseconds":
        case "microsecond":
          mTimeUnit = 'µ';
          mStartTime = mStartTime / 1000;
          break;
        case "ns":
        case "nanoseconds":
        case "nanosecond":
          mTimeUnit = 'n';
          break;
        default:
          mTimeUnit = 'm';
          mStartTime = mStartTime / 1000000;
          break;
      }
    }


    /**
     * Uses the same unit handling as the one-argument constructor. Only the session id is set, so
     * stop appends the session id alone.
     */
    public QesdkTimer(int sessionId, String timeUnit) {
      mStartTime = System.nanoTime();
      mSessionId = sessionId;
      mTransactionId = Integer.MAX_VALUE;
      switch (timeUnit.toLowerCase()) {
        case "ms":
        case "milliseconds":
        case "millisecond":
          mTimeUnit = 'm';
          mStartTime = mStartTime / 1000000;
          break;
        case "s":
        case "seconds":
        case "second":
          mTimeUnit = 's';
          mStartTime = mStartTime / 1000000000;
          break;
        case "µs":
        case "microseconds":
        case "microsecond":
          mTimeUnit = 'µ';
          mStartTime = mStartTime / 1000;
          break;
        case "ns":
        case "nanoseconds":
        case "nanosecond":
          mTimeUnit = 'n';
          break;
        default:
          mTimeUnit = 'm';
          mStartTime = mStartTime / 1000000;
          break;
      }
    }

    /**
     * Sets both ids, so stop appends both to its message.
     */
    public QesdkTimer(int sessionId, int transId, String timeUnit) {
      mStartTime = System.nanoTime();
      mSessionId = sessionId;
      mTransactionId = transId;
      switch (timeUnit.toLowerCase()) {
        case "ms":
        case "milliseconds":
        case "millisecond":
          mTimeUnit = 'm';
          mStartTime = mStartTime / 1000000;
          break;
        case "s":
        case "seconds":
        case "second":
          mTimeUnit = 's';
          mStartTime = mStartTime / 1000000000;
          break;
        case "µs":
        case "microseconds":
        case "microsecond":
          mTimeUnit = 'µ';
          mStartTime = mStartTime / 1000;
          break;
        case "ns":
        case "nanoseconds":
        case "nanosecond":
          mTimeUnit = 'n';
          break;
        default:
          mTimeUnit = 'm';
          mStartTime = mStartTime / 1000000;
          break;
      }
    }

    /**
     * Clears mEndTime, so getEndTime reads 0 until the next stop. Then it re-samples the start in
     * the unit fixed by the constructor; restarting never changes the unit.
     */
    public void start() {
      mEndTime = 0;
      mStartTime = System.nanoTime();
      switch (mTimeUnit) {
        case 'm':
          mStartTime = mStartTime / 1000000;
          break;
        case 's':
          mStartTime = mStartTime / 1000000000;
          break;
        case 'µ':
          mStartTime = mStartTime / 1000;
          break;
        case 'n':
          break;
        default:
          mStartTime = mStartTime / 1000000;
          break;
      }
    }

    /**
     * Returns 0 before the first stop and after each start.
     */
    public long getEndTime() {
      return mEndTime;
    }

    public int getSessionId() {
      return mSessionId;
    }

    public long getStartTime() {
      return mStartTime;
    }

    public int getTransactionId() {
      return mTransactionId;
    }

    public void stop(String classTag, String logStatement) {
      mEndTime = System.nanoTime();
      switch (mTimeUnit) {
        case 'm':
          mEndTime = mEndTime / 1000000;
          break;
        case 's':
          mEndTime = mEndTime / 1000000000;
          break;
        case 'µ':
          mEndTime = mEndTime / 1000;
          break;
        case 'n':
          break;
        default:
          mEndTime = mEndTime / 1000000;
          break;
      }
      // Start and end are each truncated before the subtraction, so the result can be off by one
      // unit. For example, 1,999,999 ns and 2,000,001 ns become 1 ms and 2 ms, a duration of 1 ms
      // for 2 µs of real time.
      long duration = (mEndTime - mStartTime);
      String idsMsg = logStatement;
      // A transaction id is printed only together with a session id. If only the transaction id
      // was set, no ids are added.
      if (mSessionId != Integer.MAX_VALUE && mTransactionId != Integer.MAX_VALUE) {
        idsMsg = new StringBuilder().append(logStatement).append(" sessionId ").append(mSessionId)
            .append(" transactionId ").append(mTransactionId).toString();
      } else if (mSessionId != Integer.MAX_VALUE) {
        idsMsg = new StringBuilder().append(logStatement).append(" sessionId ").append(mSessionId).toString();
      }
      // The unit char plus "s" gives "ms", "µs" or "ns", while seconds already read "s". Example:
      // "Init sessionId 3 transactionId 7 12 ms".
      if (mTimeUnit == 's') {
        idsMsg = idsMsg + " " + duration + " " + mTimeUnit;
      } else {
        idsMsg = idsMsg + " " + duration + " " + mTimeUnit + "s";
      }
      // The message goes through LOG.d, so it is built in full but not written anywhere.
      QesdkUtils.LOG.d(classTag, idsMsg);
    }

  }

  public static final class QesdkThreadPoolStats implements Runnable {

    private int delay;
    /**
     * Volatile, so the loop sees a terminate() call made from another thread without extra
     * locking.
     */
    private volatile boolean isRunning = true;
    private ThreadPoolExecutor executor;
    /**
     * Raw Map, and only its size() is read.
     */
    private Map taskMap;

    /**
     * delayInSec is the pause between samples, in seconds. A negative value makes Thread.sleep
     * throw IllegalArgumentException, which run does not catch.
     */
    public QesdkThreadPoolStats(ThreadPoolExecutor threadPool, Map map, int delayInSec) {
      this.executor = threadPool;
      this.taskMap = map;
      this.delay = delayInSec;
    }

    @Override
    public void run() {
      // Runs until terminate is called or the thread is interrupted. Each cycle builds both
      // strings even though LOG.i emits nothing.
      while (isRunning) {
        String threadPoolStats = String.format(
            "[Qesdk_pool_stats] Core pool: %d, Pool: %d, Active: %d, Completed: %d,"
                + " Task: %d, isShutDown: %s, isTerminated: %s, Queue Size: %d",
            this.executor.getCorePoolSize(),
            this.executor.getPoolSize(),
            this.executor.getActiveCount(),
            this.executor.getCompletedTaskCount(),
            this.executor.getTaskCount(),
            this.executor.isShutdown(),
            this.executor.isTerminated(),
            this.executor.getQueue().size());
        String mapStats = String.format("[Qesdk_map_stats] map size: %d", taskMap.size());
        QesdkUtils.LOG.i(QesdkThreadPoolStats.class.getName(), threadPoolStats);
        QesdkUtils.LOG.i(QesdkThreadPoolStats.class.getName(), mapStats);
        try {
          // The flag is checked only at the top of the loop, so after terminate() the current
          // sleep of up to delay seconds still runs before run returns. An interrupt ends the loop
          // at once.
          Thread.sleep(this.delay * 1000);
        } catch (InterruptedException ie) {
          QesdkUtils.LOG.i(QesdkThreadPoolStats.class.getName(), ie.getMessage());
          // Sets the interrupt flag again, because throwing InterruptedException cleared it, so
          // the thread's owner can still see the interrupt; then the loop exits.
          Thread.currentThread().interrupt();
          break;
        }
      }
    }

    /**
     * Does not interrupt the thread, so the loop ends only at its next check.
     */
    public void terminate() {
      isRunning = false;
    }
  }


}
