package iaik.ixsil.keyinfo.x509;

import iaik.asn1.structures.Name;
import iaik.ixsil.exceptions.KeyProviderException;
import iaik.ixsil.util.Utils;
import iaik.utils.RFC2253NameParserException;

import java.security.Principal;

/**
 * Instances of this class are used to hold an X.509 Subject Name identifying an
 * X.509 certificate having that subject.
 * 
 */
public class X509SubjectName {

  /**
   * The content value of the X.509 Subject Name data element.
   */
  protected Name subjectName_;

  /**
   * Constructs a <code>X509SubjectName</code> object holding an X.509 Subject
   * Name. The construction of a X509SubjectName object involves the parsing of
   * the specified Subject Name in RFC 2253 format.
   * 
   * @param subjectRFC2253Name
   *            An X.509 Subject Name in RFC 2253 format.
   * @exception KeyProviderException
   *                Thrown if the specified X.509 Subject Name were not parsable.
   */
  public X509SubjectName(String subjectRFC2253Name)
      throws KeyProviderException {
    // check for null
    Utils.checkArgForNull(subjectRFC2253Name, "subjectRFC2253Name");

    try {
      subjectName_ = Utils.xMLSignatureDNameString2Name(subjectRFC2253Name);
    } catch (RFC2253NameParserException e) {
      throw new KeyProviderException("KeyProvider.18", e);
    }
  }

  /**
   * Returns the X.509 Subject Name in a Java compatible way.
   * 
   * @return The X.509 Subject Name in a Java compatible way
   */
  public Principal getSubjectName() {
    return subjectName_;
  }

  /**
   * Returns the X.509 Subject Name as a rfc 2253 string.
   * 
   * @return The X.509 Subject Name as a rfc 2253 string.
   */
  public String getSubjectNameString() {
    return Utils.name2XMLSignatureDNameString(subjectName_);
  }
}
