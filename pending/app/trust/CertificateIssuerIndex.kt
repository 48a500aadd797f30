package app.trust

import java.security.cert.X509Certificate
import java.util.LinkedHashSet
import javax.security.auth.x500.X500Principal

/**
 * Finds the issuer of a [X509Certificate] using an in-memory map based on Distinguished Name (DN).
 *
 * @param caCerts Pool of issuer candidates.
 */
class CertificateIssuerIndex(vararg caCerts: X509Certificate) : TrustAnchorSource {
    val certsByIssuer: MutableMap<X500Principal, LinkedHashSet<X509Certificate>> =
        mutableMapOf()

    /**
     * Initialization block.
     *
     * Indexes a list of candidate certificates (the CA pool) by their [Subject DN][X509Certificate.getSubjectX500Principal].
     * This allows for O(1) average case lookup when finding the potential issuer of a certificate.
     */
    init {
        caCerts.forEach { cert ->
            val dn = cert.subjectX500Principal
            // Certificates sharing a subject DN go into one set, so passing an equal certificate
            // twice indexes it once.
            certsByIssuer.getOrPut(dn) { linkedSetOf() }.add(cert)
        }
    }

    /**
     * Finds the issuer of the provided certificate by searching the pool of candidate certificates.
     *
     * The search is performed in two steps:
     * 1. **Lookup by DN:** Finds all candidates in the pool where the Subject DN matches the
     *    [cert]'s Issuer DN.
     * 2. **Cryptographic verification:** Verifies if any of those DN matches is truly the issuer
     *    by checking if the [cert]'s digital signature can be validated using the candidate's
     *    public key.
     *
     * @param cert The subject certificate for which the issuer is sought.
     * @return The issuer [X509Certificate] if found and verified, or `null` if no matching issuer
     *         is located in the pool.
     */
    override fun findIssuer(cert: X509Certificate): X509Certificate? {
        val dn = cert.issuerX500Principal
        val candidates = certsByIssuer[dn] ?: return null

        // Candidates are tried in caCerts order, and the first whose public key verifies the
        // signature wins, so a DN match alone never counts.
        return candidates.firstOrNull { issuer ->
            try {
                cert.verify(issuer.publicKey)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * Map and set equality ignore order, so indexes built from the same certificates in a
     * different order compare equal.
     */
    override fun equals(other: Any?): Boolean =
        other === this || (other is CertificateIssuerIndex && other.certsByIssuer == certsByIssuer)

    override fun hashCode(): Int = certsByIssuer.hashCode()
}
