/*
 * Checks a server certificate chain for a hostname through the platform's trust manager extensions
 * and returns the chain they build. Two instances are equal only when they wrap the same trust
 * manager object, and the hash follows that identity.
 */
package dh

import android.net.http.X509TrustManagerExtensions
import app.pose.o_2
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

class b_2(
    private val trustManager: X509TrustManager,
    private val extensions: X509TrustManagerExtensions
) : o_2() {
    override fun equals(other: Any?) = other is b_2 &&
        other.trustManager === this.trustManager

    override fun hashCode(): Int = System.identityHashCode(trustManager)

    override fun a(hostname: String, chain: List<Certificate?>): List<Certificate?> {
        return try {
            @Suppress("UNCHECKED_CAST")
            extensions.checkServerTrusted(
                (chain as List<X509Certificate>).toTypedArray(),
                "RSA",
                hostname
            )
        } catch (e: CertificateException) {
            // A rejected chain surfaces as SSLPeerUnverifiedException, with the original
            // CertificateException kept as its cause.
            throw SSLPeerUnverifiedException(e.message).apply { initCause(e) }
        }
    }
}
