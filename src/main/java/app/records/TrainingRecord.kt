package app.records

/**
 * The app-recommendation training record under the name app.recommendation.TalviLioTrainer gives
 * it; com.motorola.aiservices.controller.talvilio.TalviLioImpl names it training.TrainingRecord.
 */
typealias TrainingRecord = training.TrainingRecord
