package iaik.ixsil.keyinfo.x509;

import iaik.ixsil.util.Utils;

/**
 * Instances of this class are used to hold an X.509 Subject Key Identifier (SKI
 * for short) which identifies an X.509 certificate having that identifier.
 * 
 */
public class X509SKI {

  /**
   * The content value of the X.509 SubjectKeyIdentifier data element.
   */
  protected byte[] sKIValue_;

  /**
   * Constructs a <code>X509SKI</code> object holding an X.509 Subject Key
   * Identifier.
   * 
   * @param sKIValue
   *            The content value of the X.509 SubjectKeyIdentifier data element.
   */
  public X509SKI(byte[] sKIValue) {
    // check for null
    Utils.checkArgForNull(sKIValue, "sKIValue");

    sKIValue_ = sKIValue;
  }

  /**
   * Returns a reference to the contained X.509 Subject Key Identifier. This
   * reference is not a copy of the container, so the array should not be
   * modified.
   * 
   * @return The X.509 Subject Key Identifier.
   */
  public byte[] getSKIValue() {
    return sKIValue_;
  }
}
