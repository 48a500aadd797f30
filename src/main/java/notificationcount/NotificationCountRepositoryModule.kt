package notificationcount

import org.koin.dsl.module

/**
 * Notification-count repository: this program keeps no notification count, so the module is empty.
 */
val NotificationCountRepositoryModule = module { }
