package app.mapper

/**
 * Pairs a NotificationSettings and a NotificationStore as two read-only properties, with no
 * behaviour.
 */
class TypeAndListMapper(val typeMapper: NotificationSettings, val listMapper: NotificationStore)
