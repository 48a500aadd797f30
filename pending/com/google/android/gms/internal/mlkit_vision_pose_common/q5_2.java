/*
 * Contract for the per-class schemas that p5_2 builds and caches. It has seven operations on one
 * or two message objects, one of which also takes a v.b_2 writer.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public interface q5_2 {
    void a(i4_2 message);

    int b(Object message);

    boolean c(Object message);

    boolean d(Object message, Object other);

    int e(Object message);

    void f(Object message, Object other);

    void g(Object message, v.b_2 writer);
}
