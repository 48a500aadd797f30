package activenotifications

import org.koin.dsl.module

/**
 * Active-notifications repository: this program keeps no such repository, so the module is empty.
 */
val ActiveNotificationsRepositoryModule = module { }
