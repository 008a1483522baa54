package iaik.ixsil.util;

import iaik.asn1.structures.Name;
import iaik.ixsil.exceptions.IXSILRuntimeException;
import iaik.utils.RFC2253NameParserException;

/**
 * Provides static helper methods used throughout the IXSIL library.
 */
public class Utils {

  /**
   * Checks that the given argument is not <CODE>null</CODE>.
   *
   * @param arg the argument to be checked.
   * @param argName the name of the argument, used in the exception message.
   *
   * @throws IXSILRuntimeException if <CODE>arg</CODE> is <CODE>null</CODE>.
   */
  public static void checkArgForNull(Object arg, String argName) {
    if (arg == null) {
      throw new IXSILRuntimeException("IXSILRuntime.01", new Object[] { argName });
    }
  }

  /**
   * Checks an argument for an invalid value.
   *
   * @param argName the name of the argument, used in the exception message.
   * @param condition <CODE>true</CODE> if the argument has an invalid value.
   *
   * @throws IXSILRuntimeException if <CODE>condition</CODE> is <CODE>true</CODE>.
   */
  public static void checkArgForCondition(String argName, boolean condition) {
    if (condition) {
      throw new IXSILRuntimeException("IXSILRuntime.02", new Object[] { argName });
    }
  }

  /**
   * Parses a distinguished name as used in XML signatures (RFC 2253 format).
   *
   * @param dNameString a distinguished name in RFC 2253 format.
   *
   * @return the parsed {@link Name}.
   *
   * @throws RFC2253NameParserException if the string is no valid distinguished name.
   */
  public static Name xMLSignatureDNameString2Name(String dNameString)
    throws RFC2253NameParserException {
    return new Name(dNameString);
  }

  /**
   * Returns a distinguished name in the format used in XML signatures (RFC 2253).
   *
   * @param name the distinguished name.
   *
   * @return the distinguished name in RFC 2253 format.
   */
  public static String name2XMLSignatureDNameString(Name name) {
    return name.getName();
  }

} // class Utils
