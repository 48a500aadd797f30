package app.mapper

/**
 * Holds one NotificationStore as the read-only listMapper property, with no behaviour.
 */
class ListMapperHolder(val listMapper: NotificationStore)
