package iaik.ixsil.util;

import iaik.ixsil.exceptions.URIException;

import java.net.URISyntaxException;

/**
 * Represents a Uniform Resource Identifier (URI) reference. Parsing and
 * escaping are handed on to {@link java.net.URI}.
 */
public class URI {

  /**
   * The parsed URI.
   */
  protected java.net.URI uri_;

  /**
   * Creates a URI by parsing the given (escaped) string.
   *
   * @param uriString the URI string.
   *
   * @throws URIException if the string is no valid URI reference.
   */
  public URI(String uriString) throws URIException {
    try {
      uri_ = new java.net.URI(uriString);
    } catch (URISyntaxException ex) {
      throw new URIException("URI.01", new Object[] { ex.getInput() }, ex);
    }
  }

  /**
   * Creates a URI from the given unescaped components; illegal characters are
   * escaped. Any component may be <CODE>null</CODE>. The path need not start
   * with "/", so that e.g. "jar" URIs can be built.
   *
   * @param scheme the scheme.
   * @param authority the authority.
   * @param path the path.
   * @param query the query.
   * @param fragment the fragment.
   *
   * @throws URIException if the components give no valid URI reference.
   */
  public URI(String scheme, String authority, String path, String query, String fragment)
    throws URIException {
    StringBuffer schemeSpecificPart = new StringBuffer();
    if (authority != null) {
      schemeSpecificPart.append("//").append(authority);
    }
    if (path != null) {
      schemeSpecificPart.append(path);
    }
    if (query != null) {
      schemeSpecificPart.append('?').append(query);
    }
    try {
      uri_ = new java.net.URI(scheme, schemeSpecificPart.toString(), fragment);
    } catch (URISyntaxException ex) {
      throw new URIException("URI.01", new Object[] { ex.getInput() }, ex);
    }
  }

  /**
   * States whether this URI is absolute, i.e. has a scheme.
   *
   * @return <CODE>true</CODE> if this URI is absolute.
   */
  public boolean isAbsolute() {
    return uri_.isAbsolute();
  }

  /**
   * Gets the decoded path of this URI.
   *
   * @return the decoded path, or <CODE>null</CODE> if this URI has no path.
   */
  public String getPathUnescaped() {
    return uri_.getPath();
  }

  /**
   * Returns this URI with all escaped octets decoded.
   *
   * @return the unescaped string form of this URI.
   */
  public String toUnescapedString() {
    StringBuffer unescaped = new StringBuffer();
    if (uri_.getScheme() != null) {
      unescaped.append(uri_.getScheme()).append(':');
    }
    unescaped.append(uri_.getSchemeSpecificPart());
    if (uri_.getFragment() != null) {
      unescaped.append('#').append(uri_.getFragment());
    }
    return unescaped.toString();
  }

  /**
   * Returns the escaped string form of this URI.
   *
   * @return the escaped string form of this URI.
   */
  public String toString() {
    return uri_.toString();
  }

} // class URI
