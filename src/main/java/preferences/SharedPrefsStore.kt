package preferences

import android.content.Context
import android.content.SharedPreferences
import subscriptions.IconMapper

/**
 * The preferences file that holds the optimized-charging context subscriptions.
 */
class SharedPrefsStore(context: Context) : IconMapper {
    val sharedPreferences: SharedPreferences? =
        context.getSharedPreferences("optimized_charging_prefs", Context.MODE_PRIVATE)
}
