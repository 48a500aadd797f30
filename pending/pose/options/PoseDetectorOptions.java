/*
 * Holds immutable pose-detection settings copied from a Builder: a detector mode, a fast-models
 * flag and two model paths. equals, hashCode and toString route through isEqualTo, computeHashCode
 * and describe, which all cover the same four fields. Two instances with equal values are
 * therefore interchangeable, for example as map keys. buildProto maps the mode and the flag onto
 * small integers written into a c1_2 message.
 */
package pose.options;

import com.google.android.gms.internal.mlkit_vision_pose_common.a3_2;
import com.google.android.gms.internal.mlkit_vision_pose_common.c1_2;
import com.google.android.gms.internal.mlkit_vision_pose_common.e4_2;

import g0.y_2;

import java.util.Arrays;

public final class PoseDetectorOptions {
    public final int detectorMode;
    public final boolean fastModels;
    public final String personModelPath;
    public final String landmarkModelPath;

    public PoseDetectorOptions(Builder builder) {
        this.detectorMode = builder.detectorMode;
        this.fastModels = builder.fastModels;
        String personModelPath = builder.personModelPath;
        y_2.j(personModelPath, "personModelPath cannot be null");
        this.personModelPath = personModelPath;
        String landmarkModelPath = builder.landmarkModelPath;
        y_2.j(landmarkModelPath, "landmarkModelPath cannot be null");
        this.landmarkModelPath = landmarkModelPath;
    }

    public final boolean isEqualTo(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PoseDetectorOptions)) {
            return false;
        }
        Class<PoseDetectorOptions> optionsClass = PoseDetectorOptions.class;
        PoseDetectorOptions poseDetectorOptions = (PoseDetectorOptions) obj;
        // Beyond instanceof, the runtime class must be exactly PoseDetectorOptions. Then the mode,
        // the flag and both paths must match.
        return optionsClass.equals(poseDetectorOptions.getClass()) && this.detectorMode == poseDetectorOptions.detectorMode && this.fastModels == poseDetectorOptions.fastModels && b0.a.l(this.personModelPath, poseDetectorOptions.personModelPath) && b0.a.l(this.landmarkModelPath, poseDetectorOptions.landmarkModelPath);
    }

    public final int computeHashCode() {
        // The class object is mixed into the hash along with the four fields that isEqualTo
        // compares, so equal options always hash alike.
        return Arrays.hashCode(new Object[]{PoseDetectorOptions.class, Integer.valueOf(this.detectorMode), Boolean.valueOf(this.fastModels), this.personModelPath, this.landmarkModelPath});
    }

    public final String describe() {
        a3_2 a3_2Var = new a3_2();
        // Each value is added under a fixed label, so the output names DetectorMode, areFastModels
        // and both paths.
        a3_2Var.a(String.valueOf(this.detectorMode), "DetectorMode");
        a3_2Var.a(String.valueOf(this.fastModels), "areFastModels");
        a3_2Var.a(this.personModelPath, "personModelPath");
        a3_2Var.a(this.landmarkModelPath, "landmarkModelPath");
        return a3_2Var.toString();
    }

    // Builds the proto describing these options: 2 for detector mode 1 or fast models, 3 otherwise.
    public final c1_2 buildProto() {
        e4_2 protoBuilder = c1_2.k();
        int mode = this.detectorMode;
        int modelType = 2;
        // Mode 1 maps to 2; any other mode, such as 0 or 2, maps to 3.
        int modeValue = mode == 1 ? 2 : 3;
        // The same g check, followed by c() and clearing g, comes before each of the three writes
        // into protoBuilder.f.
        if (protoBuilder.g) {
            protoBuilder.c();
            protoBuilder.g = false;
        }
        c1_2.l((c1_2) protoBuilder.f, modeValue);
        if (!this.fastModels) {
            // Worked case: mode 1 with fastModels false passes 2 to c1_2.l, and 3 to both c1_2.m
            // and c1_2.o.
            modelType = 3;
        }
        if (protoBuilder.g) {
            protoBuilder.c();
            protoBuilder.g = false;
        }
        c1_2.m((c1_2) protoBuilder.f, modelType);
        if (protoBuilder.g) {
            protoBuilder.c();
            protoBuilder.g = false;
        }
        // The value passed here is the same modelType given to c1_2.m just above.
        c1_2.o((c1_2) protoBuilder.f, modelType);
        return (c1_2) protoBuilder.e();
    }

    @Override
    public final boolean equals(Object obj) {
        return isEqualTo(obj);
    }

    @Override
    public final int hashCode() {
        return computeHashCode();
    }

    @Override
    public final String toString() {
        return describe();
    }
}
