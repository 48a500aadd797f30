/*
 * Declares an interface with no members.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public interface j_2 {
}
