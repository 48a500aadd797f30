package subscriptions

/**
 * A store of context subscriptions, as SubscriptionContextRepository takes it.
 */
interface IconMapper
