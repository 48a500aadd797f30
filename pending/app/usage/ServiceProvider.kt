/*
 * Gives access to a Room database stored under the name "app-usage" and built from the given
 * context.
 */
package app.usage

import android.content.Context
import androidx.room.Room

import com.motorola.aiservices.database.talvilio.AppDatabase

internal class UsageCleaner(val context: Context) {

    /**
     * The database is built on first read and then reused.
     */
    val database: AppDatabase by lazy {
        Room.databaseBuilder(context, AppDatabase::class.java, "app-usage")
            .build()
    }
}
