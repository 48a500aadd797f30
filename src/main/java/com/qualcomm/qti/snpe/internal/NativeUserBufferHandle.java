package com.qualcomm.qti.snpe.internal;

/**
 * Implemented by buffers whose data is held by a matching native object.
 */
public interface NativeUserBufferHandle {
    /**
     * get the native handle pointing to a native object
     * on the native side
     *
     * @return long representing the native memory object
     */
    long getNativeHandle();
}
