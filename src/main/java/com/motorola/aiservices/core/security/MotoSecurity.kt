/*
 * Decides whether a calling uid may use this service by checking the signing certificates of the
 * package behind that uid. ensureSecurity maps the uid to a package name. It accepts the package
 * if it was accepted before, or if isClientAllowed finds that every certificate hashes to a key in
 * allowedClients. A certificate key is its digest written as a bracketed decimal list, then hashed
 * with SHA-1 and hex-encoded by getKey. The allowed keys in init pass through the same getKey
 * step, so the two sides compare in the same form. Accepted package names are cached in
 * validatedPackages for the life of the instance.
 */
package com.motorola.aiservices.core.security

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.HashSet

class MotoSecurity(context: Context) {

    private val packageManager = context.packageManager

    /**
     * Nullable because getKey returns null when SHA-1 is unavailable, and that null is added like
     * any other key.
     */
    private val allowedClients: MutableSet<String?> = HashSet()
    /**
     * Never cleared, so a package stays accepted for as long as this instance lives.
     */
    private val validatedPackages: MutableSet<String> = mutableSetOf()

    init {
        allowedClients.add(getKey(motCommonSignature))
        allowedClients.add(getKey(motCommon2Signature))
        allowedClients.add(getKey(debugSignature))
        allowedClients.add(getKey(debug2Signature))
        allowedClients.add(getKey(frameworkSignature))
    }

    fun ensureSecurity(uid: Int) {
        // A uid with no package name is rejected outright.
        val clientPackage = packageManager.getNameForUid(uid) ?: throw SecurityException("Not possible to identify application")
        // The cache is checked first, so the signature check runs only until a package has passed
        // once; the call throws only when both checks fail.
        if(!validatedPackages.contains(clientPackage) && !isClientAllowed(clientPackage)) {
            throw SecurityException("Not allowed application - $clientPackage")
        }

        // Reached only after a pass or a cache hit, so re-adding a cached name leaves the set
        // unchanged.
        validatedPackages.add(clientPackage)
    }

    /**
     * Requires every signature to match. With two signatures and one match, count=2 and matches=1,
     * so the result is false. An empty array gives false through count > 0. A signature whose
     * parsing or digest throws is counted but never matched, so the whole set fails.
     */
    private fun checkSignatures(
        signatures: Array<Signature>
    ): Boolean {
        var count = 0
        var matches = 0
        for (signature in signatures) {
            count++
            val bytes = signature?.toByteArray()
            try {
                val certificateFactory = CertificateFactory.getInstance("")
                val certificate =
                    certificateFactory.generateCertificate(
                        ByteArrayInputStream(bytes)
                    ) as X509Certificate
                val messageDigest = MessageDigest.getInstance("SHA256")
                // contentToString renders the digest as text such as "[12, -3, ...]". getKey
                // hashes this string, not the raw bytes.
                val signatureKey = messageDigest.digest(certificate.encoded).contentToString()
                val clientKey = getKey(signatureKey)
                if (clientKey != null && allowedClients.contains(clientKey)) {
                    matches++
                }
            } catch (e: CertificateException) {
                Log.e(Logger.tag, "checkSignatures - CertificateException - $e")
            } catch (e: NoSuchAlgorithmException) {
                Log.e(Logger.tag, "checkSignatures - NoSuchAlgorithmException - $e")
            }
        }
        return count > 0 && count == matches
    }

    /**
     * Hashes the string's UTF-8 bytes with SHA-1 and returns them as lowercase hex, or null if
     * SHA-1 is unavailable.
     */
    private fun getKey(signature: String): String? {
        var digest: String? = null
        try {
            val sha = MessageDigest.getInstance("SHA-1")
            digest = toHexString(sha.digest(signature.toByteArray()))
        } catch (e: NoSuchAlgorithmException) {
            Log.e(Logger.tag, "getKey - NoSuchAlgorithmException - $e")
        }
        return digest
    }

    @SuppressLint("PackageManagerGetSignatures")
    private fun isClientAllowed(packageName: String?): Boolean {
        if (packageName != null) {
            var signatures: Array<Signature>? = null
            try {
                // A package that cannot be found is logged, and the method falls through to false.
                signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e(Logger.tag, "isClientAllowed - PackageManager.NameNotFoundException - $e")
            }
            if (signatures != null) {
                return checkSignatures(signatures)
            }
        }
        return false
    }

    private fun toHexString(data: ByteArray): String {
        val sb = StringBuilder()
        for (b in data) {
            // The high nibble is written first; for example, byte 0x3A gives 3 and then 10,
            // appended as '3' then 'a'.
            var value = b.toInt() and 0xF0 shr 4
            var nibble = 0
            // high nibble first, then low nibble
            while (true) {
                if (value in 0..9) {
                    sb.append(('0'.code + value).toChar())
                } else {
                    sb.append(('a'.code + value - 10).toChar())
                }
                value = b.toInt() and 0xF
                // Post-increment: the first pass sees 0 and loops again for the low nibble, and
                // the second pass sees 1 and stops, so each byte yields exactly two characters.
                if (nibble++ >= 1) {
                    break
                }
            }
        }
        return sb.toString()
    }

    companion object {
        private val motCommonSignature = byteArrayOf().contentToString()
        private val motCommon2Signature = byteArrayOf().contentToString()
        private val debugSignature = byteArrayOf().contentToString()
        private val debug2Signature = byteArrayOf().contentToString()
        private val frameworkSignature = byteArrayOf().contentToString()
    }
}
