/*
 * Shared static list holding the two keys "cstr" and "dstr".
 */
package app.limits;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class FeatureKeys {
  public static final List<String> keys = CollectionsKt.listOf(new String[] {"cstr", "dstr"});
}
