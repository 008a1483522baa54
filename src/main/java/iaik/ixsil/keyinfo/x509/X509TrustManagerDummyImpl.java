package iaik.ixsil.keyinfo.x509;

import java.math.BigInteger;
import java.security.Principal;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;

/**
 * This class implements the <code>X509TrustManagerInterface</code> always
 * trusting certificates.
 * <p>
 * This class is intended for testing purposes <b>only</b>.
 * 
 */
public class X509TrustManagerDummyImpl implements X509TrustManagerInterface {

  /**
   * Does nothing.
   * 
   * @param certificates
   *            not used.
   */
  public void putCertificates(X509Certificate[] certificates) {
    // do nothing
  }

  /**
   * Does nothing.
   * 
   * @param cRL
   *            not used.
   */
  public void putCRL(X509CRL cRL) {
    // do nothing
  }

  /**
   * Always returns <code>true</code>.
   * 
   * @param certificate
   *            not used.
   * @return <code>true</code>.
   */
  public boolean isTrusted(X509Certificate certificate) {
    return true;
  }

  /**
   * Does nothing.
   * 
   * @param principal
   *            not used.
   * @param serialNumber
   *            not used.
   * @return <code>null</code>
   */
  public X509Certificate getCertificate(Principal principal,
      BigInteger serialNumber) {
    return null;
  }

  /**
   * Does nothing.
   * 
   * @param sKI
   *            not used.
   * @return <code>null</code>
   */
  public X509Certificate getCertificate(byte[] sKI) {
    return null;
  }

  /**
   * Does nothing.
   * 
   * @param principal
   *            not used.
   * @return <code>null</code>;
   */
  public X509Certificate[] getCertificates(Principal principal) {
    return null;
  }
}
