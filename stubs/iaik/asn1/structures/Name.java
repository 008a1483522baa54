/*
 * Stand-in for the X.500 name class of the same name in the outside crypto
 * toolkit, which is not to be had here. Parsing and printing are handed on to
 * javax.security.auth.x500.X500Principal. Only the members this library calls.
 */
package iaik.asn1.structures;

import iaik.utils.RFC2253NameParserException;

import java.security.Principal;

import javax.security.auth.x500.X500Principal;

/**
 * An X.500 distinguished name.
 */
public class Name implements Principal {

  /**
   * The parsed distinguished name.
   */
  protected X500Principal principal_;

  /**
   * Parses a distinguished name in RFC 2253 format.
   *
   * @param rfc2253Name the distinguished name.
   *
   * @throws RFC2253NameParserException if the string is no distinguished name.
   */
  public Name(String rfc2253Name) throws RFC2253NameParserException {
    try {
      principal_ = new X500Principal(rfc2253Name);
    } catch (IllegalArgumentException ex) {
      throw new RFC2253NameParserException(ex.getMessage(), ex);
    }
  }

  /**
   * Returns this name in RFC 2253 format.
   *
   * @return this name in RFC 2253 format.
   */
  public String getName() {
    return principal_.getName();
  }

} // class Name
