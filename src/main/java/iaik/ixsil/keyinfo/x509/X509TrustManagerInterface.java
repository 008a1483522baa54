package iaik.ixsil.keyinfo.x509;

import java.math.BigInteger;
import java.security.Principal;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;

/**
 * Interface for trust managers that hold X.509 certificates and revocation
 * lists, decide whether a certificate is trusted, and find certificates by the
 * X.509 hints of a signature.
 */
public interface X509TrustManagerInterface {

  /**
   * Puts the given certificates into this trust manager.
   *
   * @param certificates
   *            the certificates.
   */
  public void putCertificates(X509Certificate[] certificates);

  /**
   * Puts the given revocation list (CRL) into this trust manager.
   *
   * @param cRL
   *            the revocation list.
   */
  public void putCRL(X509CRL cRL);

  /**
   * States whether the given certificate is trusted.
   *
   * @param certificate
   *            the certificate.
   * @return <code>true</code> if the certificate is trusted.
   */
  public boolean isTrusted(X509Certificate certificate);

  /**
   * Returns the certificate with the given issuer and serial number.
   *
   * @param principal
   *            the issuer name.
   * @param serialNumber
   *            the serial number.
   * @return the certificate, or <code>null</code> if none is found.
   */
  public X509Certificate getCertificate(Principal principal,
      BigInteger serialNumber);

  /**
   * Returns the certificate with the given Subject Key Identifier.
   *
   * @param sKI
   *            the Subject Key Identifier.
   * @return the certificate, or <code>null</code> if none is found.
   */
  public X509Certificate getCertificate(byte[] sKI);

  /**
   * Returns the certificates with the given subject name.
   *
   * @param principal
   *            the subject name.
   * @return the certificates, or <code>null</code> if none is found.
   */
  public X509Certificate[] getCertificates(Principal principal);

} // interface X509TrustManagerInterface
