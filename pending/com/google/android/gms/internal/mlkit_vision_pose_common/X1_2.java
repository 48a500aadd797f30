/*
 * Abstract base joining q1_2 with n2_2 and RandomAccess; it adds no members.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.RandomAccess;

public abstract class X1_2 extends q1_2 implements n2_2, RandomAccess {}
