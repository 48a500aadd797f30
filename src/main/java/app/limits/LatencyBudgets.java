/*
 * Shared static list of three StringKey entries, each pairing a short key with an integer value.
 */
package app.limits;

import app.stringkey.StringKey;
import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class LatencyBudgets {
  public static final List<StringKey> budgets =
      CollectionsKt.listOf(new StringKey[] {new StringKey("astu", 500), new StringKey("mupa", 1500), new StringKey("sdkst", 200)});
}
