package telteren.source

/**
 * Where the adaptive brightness training data is kept: app.context.ContextHolder (the app's
 * context, whose files dir holds adaptive_brightness_training_data.csv, and the CSV parser).
 */
interface TelteRenDataSource
