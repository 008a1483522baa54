package iaik.ixsil.init;

/**
 * Holds constants used throughout the IXSIL library.
 */
public class IXSILConstants {

  /**
   * The line separator of the platform (system property "line.separator").
   */
  public static final String NL_ = System.getProperty("line.separator");

} // class IXSILConstants
