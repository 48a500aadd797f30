/*
 * Owns a natively allocated buffer known by a long handle held in an AtomicLong. It is created
 * through allocate, filled by write from direct buffers, viewed through asBuffer, and freed by
 * release or finalize. Release atomically swaps the handle to 0, so only one caller frees it and
 * later calls do nothing.
 */
package com.qualcomm.qti.snpe.internal.util;

import com.qualcomm.qti.snpe.SnpeError;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

public class NativeBufferOutputStream {

    private final AtomicLong mNativeHandle;

    private NativeBufferOutputStream(long size) {
        // Zero or negative sizes are rejected, with the size in the message.
        if (size <= 0) {
            throw SnpeError.getInstance().getIllegalError(SnpeError.Error.BUFFER_STREAM_INVALID_ERROR, String.valueOf(size));
        }
        mNativeHandle = new AtomicLong();
        mNativeHandle.set(nativeAllocateBuffer(size));
    }

    public static NativeBufferOutputStream allocate(long size) {
        return new NativeBufferOutputStream(size);
    }

    private native long nativeAllocateBuffer(long size);

    private native ByteBuffer nativeAsBuffer(long handle);

    private native void nativeRelease(long handle);

    private native long nativeWrite(long handle, ByteBuffer bb , int limit);

    public ByteBuffer asBuffer() {
        try {
            // After release the stored handle is 0, and that value is passed to native as is.
            return nativeAsBuffer(mNativeHandle.get());
        } catch (IllegalStateException ise) {
            throw SnpeError.getInstance().getSnpeNativeError(ise.getMessage());
        }
    }


    @Override
    public void finalize() throws Throwable {
        release();
        super.finalize();
    }

    public long getNativeAddress() {
        return mNativeHandle.get();
    }

    public void release() {
        // getAndSet makes concurrent release and finalize calls free the native buffer at most
        // once.
        final long handle = mNativeHandle.getAndSet(0);
        if (handle != 0) {
            try {
                nativeRelease(handle);
            } catch (IllegalStateException ise) {
                throw SnpeError.getInstance().getSnpeNativeError(ise.getMessage());
            }
        }
    }

    public long write(ByteBuffer bb) {
        // Only direct buffers are accepted for the native copy.
        if (!bb.isDirect()) {
            throw SnpeError.getInstance().getIllegalError(SnpeError.Error.BUFFER_SOURCE_NOT_DIRECT_ERROR);
          }
        try {
            // The count passed is the buffer's limit, so its position is not taken into account
            // here.
            return nativeWrite(mNativeHandle.get(), bb, bb.limit());
        } catch (IllegalStateException ise) {
            throw SnpeError.getInstance().getSnpeNativeError(ise.getMessage());
        }
    }
}
