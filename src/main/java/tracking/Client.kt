package tracking

/**
 * A per-model usage tracker (app.usage2.ActivityTimeTracker keeps the last use time of each model).
 */
interface Client
