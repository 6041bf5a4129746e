package cert

import java.security.cert.X509Certificate

/**
 * Finds the trusted certificate that issued a given certificate.
 */
interface CertificateFinder {
    /** Returns the trusted certificate whose key signed [cert], or null if there is none. */
    fun findIssuer(cert: X509Certificate): X509Certificate?
}
