/*
 * Converts the leading entries of a LandmarkList into Landmark objects, each holding its x and y
 * as a PointF, and stores them in a k_2. The constructor fills a hand-grown array, then wraps the
 * filled part. getLandmark reads entries back by their position in that list, which matches a
 * source entry's index field only when the source list runs from index 0 in order.
 */
package pose;

import android.graphics.PointF;

import com.google.android.gms.internal.mlkit_vision_pose_common.g_2;
import com.google.android.gms.internal.mlkit_vision_pose_common.h5_2;
import com.google.android.gms.internal.mlkit_vision_pose_common.i_2;
import com.google.android.gms.internal.mlkit_vision_pose_common.k_2;

import java.util.Arrays;

import landmarks.LandmarkList;

public final class PoseLandmarks {
    public final k_2 landmarks;

    public PoseLandmarks(LandmarkList landmarkList) {
        h5_2.l(4, "initialCapacity");
        // Starts with room for four entries; larger lists grow the array below.
        Object[] elements = new Object[4];
        int count = 0;
        for (landmarks.Landmark landmark : landmarkList.landmarks) {
            // Only the 33 pose landmarks are kept; the list stops at the first index past them.
            if (landmark.index < 33) {
                Landmark poseLandmark = new Landmark(new PointF(landmark.x, landmark.y));
                int newCount = count + 1;
                if (elements.length < newCount) {
                    int length = elements.length;
                    if (newCount < 0) {
                        throw new AssertionError("cannot store more than MAX_VALUE elements");
                    }
                    // Grows by half plus one, so a capacity of 4 becomes 7, then 11, then 17.
                    int newCapacity = length + (length >> 1) + 1;
                    if (newCapacity < newCount) {
                        // When the growth step still falls short, the capacity becomes twice the
                        // highest power of two below newCount; for newCount 20 that is 2 × 16 =
                        // 32.
                        int highestOneBit = Integer.highestOneBit(newCount - 1);
                        newCapacity = highestOneBit + highestOneBit;
                    }
                    // A negative result means the addition overflowed int, so the capacity is
                    // capped at Integer.MAX_VALUE.
                    if (newCapacity < 0) {
                        newCapacity = Integer.MAX_VALUE;
                    }
                    elements = Arrays.copyOf(elements, newCapacity);
                }
                elements[count] = poseLandmark;
                count = newCount;
            } else {
                break;
            }
        }
        i_2 ignored = g_2.f;
        // When nothing was kept, k_2.i is used instead of building a new k_2 over an empty array.
        this.landmarks = count == 0 ? k_2.i : new k_2(elements, count);
    }

    public final Landmark getLandmark(int index) {
        // Returns null when no landmark was kept; an index past the kept count is passed to get
        // unchecked.
        if (this.landmarks.isEmpty()) {
            return null;
        }
        return (Landmark) this.landmarks.get(index);
    }
}
