/*
 * Stand-in for the exception of the same name in the outside crypto toolkit,
 * which is not to be had here. Only the members this library calls.
 */
package iaik.utils;

/**
 * Signals that a string is no distinguished name in RFC 2253 format.
 */
public class RFC2253NameParserException extends Exception {

  /**
   * Creates an exception with the given message and cause.
   *
   * @param message the detail message.
   * @param cause the cause.
   */
  public RFC2253NameParserException(String message, Throwable cause) {
    super(message, cause);
  }

} // class RFC2253NameParserException
