/*
 * Wraps a caller-supplied direct byte buffer as a TF8 user-buffer tensor and pairs it with a
 * native object built from the tensor's element size, dimensions, step-exactly-0 value and
 * quantized step size. The constructor checks the buffer, marshals these values through a
 * JniInputBundle and keeps the returned native handle, which other code reads through
 * getNativeHandle. The handle is the shared state. Both release and finalize go through doRelease,
 * which frees it and then sets it to 0, so an explicit release followed by finalization frees the
 * native object only once.
 */
package com.qualcomm.qti.snpe.internal;

import com.qualcomm.qti.snpe.SnpeError;
import com.qualcomm.qti.snpe.TF8UserBufferTensor;
import com.qualcomm.qti.snpe.internal.util.JniInputBundle;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * TF8 user buffer tensor backed by a direct, native-ordered byte buffer
 * and a matching native object.
 */
public final class NativeTF8UserBufferTensor extends TF8UserBufferTensor implements NativeUserBufferHandle {

    /**
     * Handle value that nativeInit returns on failure; the constructor checks for it after init.
     */
    private static final int JNI_ERROR = -1;
    private final ByteBuffer mByteBuffer;
    private float mQuantizedStepSize;
    private int mStepExactly0;
    private long mNativeHandle;

    public NativeTF8UserBufferTensor(int elementSize, int[] dims, int stepExactly0, float quantizedStepSize, ByteBuffer b) {
        super(elementSize, dims);
        setStepExactly0(stepExactly0);
        setQuantizedStepSize(quantizedStepSize);
        mByteBuffer = b;
        // Only direct buffers have memory the native side can address, so heap buffers are
        // rejected before any native work.
        if (!b.isDirect()) {
            throw SnpeError.getInstance().getIllegalError(SnpeError.Error.BYTE_BUFFER_DIRECT_ERROR);
        }
        if (b.order() != ByteOrder.nativeOrder()) {
            throw SnpeError.getInstance().getIllegalError(SnpeError.Error.BYTE_BUFFER_ORDER_ERROR);
        }

        // Values are written in this order (element size, dims, step-exactly-0, step size), and
        // the marshalled bytes go to native init together with their capacity.
        JniInputBundle inputBundle = new JniInputBundle();
        inputBundle.writeInt(elementSize);
        inputBundle.writeInts(dims);
        inputBundle.writeInt(stepExactly0);
        inputBundle.writeFloat(quantizedStepSize);

        ByteBuffer byteBuffer = inputBundle.marshall();
        try {
            // Native failures surface as IllegalStateException and are rethrown as the library's
            // native error, carrying the same message.
            mNativeHandle = nativeInit(byteBuffer, byteBuffer.capacity(), b);
        } catch (IllegalStateException ise) {
            throw SnpeError.getInstance().getSnpeNativeError(ise.getMessage());
        }

        if (mNativeHandle == JNI_ERROR) {
            throw SnpeError.getInstance().getIllegalError(SnpeError.Error.TENSOR_CREATION_ERROR);
        }
    }

    public ByteBuffer asDirectByteBuffer() {
        return mByteBuffer;
    }

    @Override
    public void finalize() throws Throwable {
        doRelease();
        super.finalize();
    }

    @Override
    public long getNativeHandle() {
        return mNativeHandle;
    }

    @Override
    public float getQuantizedStepSize() {
        return mQuantizedStepSize;
    }

    @Override
    public int getStepExactly0() {
        return mStepExactly0;
    }

    private native long nativeInit(ByteBuffer inputBundle, int size, ByteBuffer b);

    private native void nativeRelease(long nativeHandle);

    @Override
    public synchronized void release() {
        // An explicit second release throws, while finalize after a release silently skips because
        // doRelease sees 0.
        if (mNativeHandle == 0) {
            throw SnpeError.getInstance().getIllegalError(SnpeError.Error.USER_BUFFER_RELEASE_ERROR);
        }
        doRelease();
    }

    /**
     * Changes only the Java field; the native object keeps the value it received at construction.
     */
    public void setQuantizedStepSize(float quantizedStepSize) {
        this.mQuantizedStepSize = quantizedStepSize;
    }

    public void setStepExactly0(int stepExactly0) {
        this.mStepExactly0 = stepExactly0;
    }

    private void doRelease() {
        if (mNativeHandle != 0) {
            try {
                // If this throws, the handle is left nonzero, so a later release or finalize tries
                // again.
                nativeRelease(mNativeHandle);
            } catch (IllegalStateException ise) {
                throw SnpeError.getInstance().getSnpeNativeError(ise.getMessage());
            }
            mNativeHandle = 0;
        }
    }
}
