/*
 * Keeps a phishing whitelist in a config source that is cast to WhitelistStore on every call.
 * Adding and removing both make sure the whitelist file exists, read the whole stored list, change
 * it in memory, write all of it back and return the new list.
 */
package phishing

import app.whitelist.WhitelistStore
import com.motorola.aiservices.domain.phishing.datarepo.PhishingRepository

class PhishingWhitelistRepository(
    private val source: ConfigDataSource
) : PhishingRepository {

    /**
     * The cast throws ClassCastException if the source is not a WhitelistStore.
     */
    override fun getWhitelist(data: List<String>) = (source as WhitelistStore).readWhitelist(data)

    override fun putInWhitelist(data: List<String>): List<String> {
        val store = source as WhitelistStore
        store.ensureWhitelistFile()

        store
            .readWhitelist(emptyList())
            .toMutableList()
            .apply { addAll(data) }
            .run {
                store.writeWhitelist(this)
                return this
            }
    }

    override fun removeFromWhitelist(data: List<String>): List<String> {
        val store = source as WhitelistStore
        store.ensureWhitelistFile()

        store
            .readWhitelist(emptyList())
            .toMutableList()
            .apply { removeAll(data) }
            .run {
                store.writeWhitelist(this)
                return this
            }
    }
}
