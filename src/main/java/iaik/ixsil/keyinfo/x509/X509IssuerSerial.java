package iaik.ixsil.keyinfo.x509;

import iaik.asn1.structures.Name;
import iaik.ixsil.exceptions.KeyProviderException;
import iaik.ixsil.util.Utils;
import iaik.utils.RFC2253NameParserException;

import java.math.BigInteger;
import java.security.Principal;

/**
 * Instances of this class are used to hold X.509 Issuer Name / X.509 Serial
 * Number pairs identifying a certificate (or its subject) issued by the
 * specified issuer and having the specified serial number.
 */
public class X509IssuerSerial {

  /**
   * Issuer Name of the related certificate.
   */
  protected Name issuerName_;

  /**
   * Serial Number of the related certificate.
   */
  protected BigInteger serialNumber_;

  /**
   * Creates a new <code>X509IssuerSerial</code> object with the given functional
   * parameters. All the parameters are mandatory.
   * 
   * @param issuerRFC2253Name
   *            The name of the certificate's issuer, expressed as an RFC 2253
   *            String.
   * @param serialNumber
   *            The serial number of the relevant certificate.
   * @exception KeyProviderException
   *                Thrown if the specified X.509 Issuer Name were not parsable.
   */
  public X509IssuerSerial(String issuerRFC2253Name, BigInteger serialNumber)
      throws KeyProviderException {
    // check for null
    Utils.checkArgForNull(issuerRFC2253Name, "issuerRFC2253Name");
    Utils.checkArgForNull(serialNumber, "serialNumber");

    // get issuer name
    try {
      issuerName_ = Utils.xMLSignatureDNameString2Name(issuerRFC2253Name);
    } catch (RFC2253NameParserException ex) {
      throw new KeyProviderException("KeyProvider.17", ex);
    }
    serialNumber_ = serialNumber;
  }

  /**
   * Returns the X.509 Issuer Name which is part of the identification of the
   * related certificate.
   * 
   * @return The X.509 Issuer Name component of the identification of the related
   *         certificate.
   */
  public Principal getIssuerName() {
    return issuerName_;
  }

  /**
   * Returns the X.509 Issuer Name which is part of the identification of the
   * related certificate.
   * 
   * @return The X.509 Issuer Name component of the identification of the related
   *         certificate in the format as specified by RFC 2253.
   */
  public String getIssuerNameString() {
    return Utils.name2XMLSignatureDNameString(issuerName_);
  }

  /**
   * Returns the serial number which is part of the identification of the related
   * certificate.
   * 
   * @return The serial number component of the identification of the related
   *         certificate.
   */
  public BigInteger getSerialNumber() {
    return serialNumber_;
  }
}
