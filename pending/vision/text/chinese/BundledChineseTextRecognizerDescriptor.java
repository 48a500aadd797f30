/*
 * Describes a bundled Chinese text recognizer as ScanOptions, where every getter returns a fixed
 * value except getExecutor, which returns the executor given to the constructor. Equality and
 * hashing both depend only on that executor, so two descriptors built with the same executor are
 * equal and hash alike, keeping the equals/hashCode contract.
 */
package vision.text.chinese;

import app.scan.ScanOptions;
import common.Intrinsics;

import java.util.Arrays;
import java.util.concurrent.Executor;

public final class BundledChineseTextRecognizerDescriptor implements ScanOptions {
    public final Executor executor;

    public BundledChineseTextRecognizerDescriptor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public final String getName() {
        return "text-recognition-chinese";
    }

    @Override
    public final Executor getExecutor() {
        return this.executor;
    }

    @Override
    public final String getLabel() {
        return "com.google.mlkit.vision.text.bundled.chinese.internal.BundledChineseTextRecognizerCreator";
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final int getMode() {
        return 24316;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BundledChineseTextRecognizerDescriptor)) {
            return false;
        }
        BundledChineseTextRecognizerDescriptor other = (BundledChineseTextRecognizerDescriptor) obj;
        // Only the executor is compared, since every other property is a constant shared by all
        // instances.
        return Intrinsics.areEqual(this.executor, other.executor);
    }

    @Override
    public final int getThreshold() {
        return 2;
    }

    @Override
    public final String getModelPath() {
        return "com.google.mlkit.dynamite.text.chinese";
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode of a one-element array is 31 + executor.hashCode(), or 31 when executor
        // is null.
        return Arrays.hashCode(new Object[]{executor});
    }
}
