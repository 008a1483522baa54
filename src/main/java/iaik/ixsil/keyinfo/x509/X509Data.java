package iaik.ixsil.keyinfo.x509;

import iaik.ixsil.util.Utils;

import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Vector;

/**
 * Instances of this class are containers for X.509 data elements that identify,
 * resp. are used to link to certificate(s) to be used for verification of the
 * XML Signature. The order of the inserted elements is preserved.
 * <p>
 * This class is not necessarily thread-safe.
 * 
 */
public class X509Data {

  /**
   * Holds the certificate hints for this <code>X509Data</code> object.
   */
  protected Vector certificateHints_;

  /**
   * Creates a new, empty X509Data object. It is filled with
   * hints after one of the types X509IssuerSerial, X509SKI, X509SubjectName,
   * X509Certificate or X509CRL is added using the
   * <code>insertHintAt(..)</code>-method.
   */
  public X509Data() {
    certificateHints_ = new Vector();
  }

  /**
   * Inserts and returns the specified X.509 revocation list (CRL)
   * hint for this <code>X509Data</code> object. Hints at or after the
   * specified position are shifted to higher positions.
   * 
   * @param cRL
   *            The X.509 revocation list (CRL) hint to be inserted.
   * @param position
   *            The position within this <code>X509Data</code> object where the
   *            hint is inserted.
   * @return The inserted X509 revocation list (CRL) hint.
   */
  public X509CRL insertHintAt(X509CRL cRL, int position) {
    // check for null
    Utils.checkArgForNull(cRL, "cRL");

    // check for valid position
    Utils.checkArgForCondition("position", (position < 0)
        || (position > certificateHints_.size()));

    certificateHints_.insertElementAt(cRL, position);
    return cRL;
  }

  /**
   * Inserts and returns the specified X.509 certificate hint for
   * this <code>X509Data</code> object. Hints at or after the specified
   * position are shifted to higher positions.
   * 
   * @param certificate
   *            The X.509 certificate hint to be inserted.
   * @param position
   *            The position within this <code>X509Data</code> object where the
   *            hint is inserted.
   * @return The inserted X.509 certificate hint.
   */
  public X509Certificate insertHintAt(X509Certificate certificate, int position) {
    // check for null
    Utils.checkArgForNull(certificate, "certificate");

    // check for valid position
    Utils.checkArgForCondition("position", (position < 0)
        || (position > certificateHints_.size()));

    certificateHints_.insertElementAt(certificate, position);
    return certificate;
  }

  /**
   * Inserts and returns the specified X.509 Subject Key Identifier
   * (SKI) hint for this <code>X509Data</code> object. Hints at or after the
   * specified position are shifted to higher positions.
   * 
   * @param subjectKeyIdentifier
   *            The X.509 Subject Key Identifier (SKI) hint to be inserted.
   * @param position
   *            The position within this <code>X509Data</code> object where the
   *            hint is inserted.
   * @return The inserted X.509 Subject Key Identifier (SKI) hint.
   */
  public X509SKI insertHintAt(X509SKI subjectKeyIdentifier, int position) {
    // check for null
    Utils.checkArgForNull(subjectKeyIdentifier, "subjectKeyIdentifier");

    // check for valid position
    Utils.checkArgForCondition("position", (position < 0)
        || (position > certificateHints_.size()));

    certificateHints_.insertElementAt(subjectKeyIdentifier, position);
    return subjectKeyIdentifier;
  }

  /**
   * Inserts and returns the specified X.509 issuer serial hint for
   * this <code>X509Data</code> object. Hints at or after the specified
   * position are shifted to higher positions.
   * 
   * @param issuerSerial
   *            The X.509 issuer serial hint to be inserted.
   * @param position
   *            The position within this <code>X509Data</code> object where the
   *            hint is inserted.
   * @return The inserted X.509 issuer serial hint.
   */
  public X509IssuerSerial insertHintAt(X509IssuerSerial issuerSerial,
      int position) {
    // check for null
    Utils.checkArgForNull(issuerSerial, "issuerSerial");

    // check for valid position
    Utils.checkArgForCondition("position", (position < 0)
        || (position > certificateHints_.size()));

    certificateHints_.insertElementAt(issuerSerial, position);
    return issuerSerial;
  }

  /**
   * Inserts and returns the specified X.509 Subject Name for this
   * <code>X509Data</code> object. Hints at or after the specified position
   * are shifted to higher positions.
   * 
   * @param subjectName
   *            The X.509 Subject Name to be inserted.
   * @param position
   *            The position within this <code>X509Data</code> object where the
   *            hint is inserted.
   * @return The inserted X.509 Subject Name.
   */
  public X509SubjectName insertHintAt(X509SubjectName subjectName, int position) {
    // check for null
    Utils.checkArgForNull(subjectName, "subjectName");

    // check for valid position
    Utils.checkArgForCondition("position", (position < 0)
        || (position > certificateHints_.size()));

    certificateHints_.insertElementAt(subjectName, position);
    return subjectName;
  }

  /**
   * Returns the hint at the given position. The return value is one of the
   * inserted hint objects.
   * 
   * @param position
   *            The position within this <code>X509Data</code> object where the
   *            hint is returned.
   * @return The reference to the hint object.
   */
  public Object getHintAt(int position) {
    // check for valid position
    Utils.checkArgForCondition("position", (position < 0)
        || (position >= certificateHints_.size()));

    return certificateHints_.get(position);
  }

  /**
   * Deletes and returns the certificate hint object at the specified position of
   * this <code>X509Data</code> object. The index on certificate hint objects at
   * higher positions is shifted accordingly.
   * 
   * @param position
   *            The position within this <code>X509Data</code> object of the
   *            hint to be removed.
   * @return The object of the deleted certificate hint.
   */
  public Object removeHintAt(int position) {
    // check for valid position
    Utils.checkArgForCondition("position", (position < 0)
        || (position >= certificateHints_.size()));

    return certificateHints_.remove(position);
  }

  /**
   * Returns the number of certificate hints in this <code>X509Data</code>
   * object. The return value may be <i>0</i> if this <code>X509Data</code>
   * object is empty.
   * 
   * @return The number of hints in this <code>X509Data</code> object.
   */
  public int getHintNumber() {
    return certificateHints_.size();
  }

}
