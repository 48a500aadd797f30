package app.selrarel.mapper

/**
 * The context-subscription store under the name the dependency module (app.di2.DefinitionFactory)
 * gives it; SubscriptionContextRepository takes it as subscriptions.IconMapper.
 */
typealias IconMapper = subscriptions.IconMapper
