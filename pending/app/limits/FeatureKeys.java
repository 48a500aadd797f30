package app.limits;

import app.collections.ListFactory;

import java.util.List;

public abstract class FeatureKeys {
  /**
   * Exactly two keys, in the order of the array literal.
   */
  public static final List<String> keys = ListFactory.listOf(new String[] {"cstr", "dstr"});
}
