/*
 * Turns the PosePoint list of a HeadersBuilder into Landmark objects, each holding the point's x
 * and y as a PointF. Input order is kept, and the loop stops at the first point of type 33 or
 * more. The landmarks collect in a growable array that becomes a k_2 read through getLandmark.
 */
package app.pose;

import android.graphics.PointF;

import app.geometry.HeadersBuilder;
import app.geometry.PosePoint;

import com.google.android.gms.internal.mlkit_vision_pose_common.J1_2;
import com.google.android.gms.internal.mlkit_vision_pose_common.g_2;
import com.google.android.gms.internal.mlkit_vision_pose_common.i;
import com.google.android.gms.internal.mlkit_vision_pose_common.k_2;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Landmarks built from a list of detected points.
 */
public final class PoseLandmarkList {

    public final k_2 landmarks;

    public  PoseLandmarkList(HeadersBuilder landmarks) {
        J1_2.m(4, "initialCapacity");
        Object[] elements = new Object[4];
        int size = 0;
        for (PosePoint point : (ArrayList<PosePoint>) landmarks.headers) {
            // Stops at the first point whose type is 33 or more.
            if (point.type >= 33) {
                break;
            }
            Landmark landmark = new Landmark(new PointF(point.positionX, point.positionY));
            int newSize = size + 1;
            if (elements.length < newSize) {
                int length = elements.length;
                if (newSize < 0) {
                    throw new AssertionError("cannot store more than MAX_VALUE elements");
                }
                // Grows by half plus one: 4 slots become 7 on the fifth landmark, then 11 on the
                // eighth.
                int capacity = length + (length >> 1) + 1;
                if (capacity < newSize) {
                    capacity = Integer.highestOneBit(size) << 1;
                }
                // If the growth formula overflows int, the capacity is pinned at
                // Integer.MAX_VALUE.
                if (capacity < 0) {
                    capacity = Integer.MAX_VALUE;
                }
                elements = Arrays.copyOf(elements, capacity);
            }
            elements[size] = landmark;
            size = newSize;
        }
        i unused = g_2.c;
        // With no landmarks, the shared k_2.f is stored instead of wrapping the array.
        this.landmarks = size == 0 ? k_2.f : new k_2(elements, size);
    }

    /**
     * Gets the landmark at the specified index, or {@code null} if there are no landmarks.
     */
    public final Landmark getLandmark(int index) {

        // Returns null only when there are no landmarks; otherwise index is handed straight to
        // get.
        return this.landmarks.isEmpty() ? null :  (Landmark) this.landmarks.get(index);
    }
}
