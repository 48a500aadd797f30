/*
 * Holds the application's PackageManager. At construction it fills a set with the SHA-1 hex
 * digests of five companion string constants, each computed by sha1Hex.
 */
package signature

import android.app.Application
import android.content.pm.PackageManager
import android.util.Log
import app.logging.LogUtil
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class SignatureChecker(context: Application) {

    val packageManager: PackageManager = context.packageManager
    /**
     * Entries are nullable because sha1Hex returns null when SHA-1 is unavailable. As a set, equal
     * digests occupy a single entry.
     */
    val knownHashes = HashSet<String?>()
    val allowedPackages = linkedSetOf<String>()

    /**
     * This runs after the property initializers above, so knownHashes already exists when it is
     * filled.
     */
    init {
        knownHashes.add(sha1Hex(knownHashA))
        knownHashes.add(sha1Hex(knownHashB))
        knownHashes.add(sha1Hex(knownHashC))
        knownHashes.add(sha1Hex(knownHashD))
        knownHashes.add(sha1Hex(knownHashE))
    }

    companion object {
        val knownHashA = byteArrayOf().contentToString()

        val knownHashB = byteArrayOf().contentToString()

        val knownHashC = byteArrayOf().contentToString()

        val knownHashD = byteArrayOf().contentToString()

        val knownHashE = byteArrayOf().contentToString()

        /** Lower-case hex of the SHA-1 digest of [value], or null if SHA-1 is unavailable. */
        fun sha1Hex(value: String): String? {
            return try {
                val md = MessageDigest.getInstance("SHA-1")
                val bytes = md.digest(value.toByteArray())
                val builder = StringBuilder()
                for (octet in bytes) {
                    // Each byte yields two lower-case hex characters, high nibble first. For
                    // example, byte -85 (0xAB) gives nibble 10, so 'a', then 11, so 'b'. Masking
                    // with 0xf discards the sign extension of negative bytes.
                    var nibble = (octet.toInt() ushr 4) and 0xf
                    repeat(2) {
                        builder.append(
                            if (nibble in 0..9) (nibble + 48).toChar()
                            else ((nibble - 10) + 97).toChar()
                        )
                        nibble = (octet.toInt() and 0xf).toByte().toInt()
                    }
                }
                builder.toString()
            } catch (e: NoSuchAlgorithmException) {
                Log.e(LogUtil.getTag(), "getKey - NoSuchAlgorithmException - $e")
                null
            }
        }
    }
}
