package cert

import java.security.cert.X509Certificate
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import javax.security.auth.x500.X500Principal

/** Searches for certificates based on whose public keys verify a particular
 *  certificate. Certificates are selected based on matching DNs and the
 *  signature verifying with the public key. An SKID or AKID match is neither
 *  required nor used for selection.
 */
class IssuerIndex(vararg caCerts: X509Certificate) :
    CertificateFinder {

    /** Issuers indexed by subject. */
    val issuers : Map<X500Principal, Set<X509Certificate>>

    /**
     * Certificates that share a subject DN are grouped in the order given, and a duplicate
     * certificate is kept only once by the set.
     */
    init {
        val issuerIndex : MutableMap<X500Principal, MutableSet<X509Certificate>> = LinkedHashMap()

        for (c in caCerts) {
            val key = c.subjectX500Principal
            issuerIndex.getOrPut(key) { LinkedHashSet() }.add(c)
        }

        issuers = issuerIndex
    }

    override fun findIssuer(cert: X509Certificate): X509Certificate? {
        val dn = cert.issuerX500Principal
        // If no CA has the issuer's DN, the result is null and no signature check is run.
        val matches = issuers[dn] ?: return null

        // Candidates are tried in insertion order, and the first whose public key verifies the
        // signature is returned.
        matches.forEach { c ->
            try {
                // verify throws when the check fails, so any exception just moves on to the next
                // candidate.
                cert.verify(c.publicKey)
                return c
            } catch (e: Exception) {
                // Ignore!
            }
        }

        return null
    }

    override fun equals(other: Any?): Boolean =
        (other === this) || (other is IssuerIndex && other.issuers == issuers)

    override fun hashCode(): Int = issuers.hashCode()
}
