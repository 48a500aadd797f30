package usecase

/**
 * The rule-based app recommendation (the packages most launched on a day and period) under the
 * name com.motorola.aiservices.controller.talvilio.TalviLioImpl gives it.
 */
typealias PackageFinder = app.recommendation.AppUsageRecommendationQuery
