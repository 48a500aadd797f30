package app.limits;

import app.budget.BudgetEntry;
import app.collections.ListFactory;

import java.util.List;

public abstract class LatencyBudgets {
  /**
   * Fixed, ordered list. Each key is paired with one budget value.
   */
  public static final List<BudgetEntry> budgets =
      ListFactory.listOf(new BudgetEntry[] {new BudgetEntry("astu", 500), new BudgetEntry("mupa", 1500), new BudgetEntry("sdkst", 200)});
}
