package iaik.ixsil.exceptions;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * <P>Base class of all <EM>unchecked</EM> Exceptions specified in the IXSIL
 * environment.
 * </P>
 * <P>A description of the exception can be obtained by calling <CODE>getMessage()</CODE>
 * </P>
 */
public class IXSILRuntimeException extends RuntimeException {
  
  /**
   * The exception messages resource bundle.
   */
  protected static ResourceBundle exceptionMessages_;
  
  /**
   * The message that is emitted on <CODE>System.err</CODE> or
   * <CODE>PrintWriter</CODE> or <CODE>PrintStream</CODE> if a wrapped
   * throwable was specified.
   */
  protected static String wrappingMessage_;
  
  /**
   * Contains the message identifier.
   */
  protected String messageId_;
  
  /**
   * The arguments that are filled into the exception message, or
   * <CODE>null</CODE> if there are none.
   */
  protected Object[] arguments_;
  
  /**
   * A throwable with which this <CODE>IXSILRuntimeException</CODE> was
   * constructed is "wrapped" in this member variable.
   */
  protected Throwable wrappedThrowable_ = null;

  /**
   * Loads the exception messages resource bundle for the given language and
   * country (or the default locale if either is <CODE>null</CODE>) and
   * builds the wrapping message.
   * @param langIso is a two-letter code indicating a language.
   * @param countryIso is a two-letter code indicating a country.
   */
  public static void init(String langIso, String countryIso) {

    // This bundle and wrapping message are separate from those of IXSILException, so both classes
    // must be initialized. A null language or country code gives the default-locale bundle.
    if ((langIso == null) || (countryIso == null)) {
      exceptionMessages_ = ResourceBundle.getBundle(
      	"iaik/ixsil/exceptions/exceptionMessages");
    } else {
      exceptionMessages_ = ResourceBundle.getBundle(
          	"iaik/ixsil/exceptions/exceptionMessages", new Locale(langIso, countryIso));
    }
    
    // Built once per init and shared by all instances. A missing "WrappingMessage" key throws
    // MissingResourceException with the new bundle already in place.
    wrappingMessage_ = (new StringBuffer())
      .append(iaik.ixsil.init.IXSILConstants.NL_)
      .append(iaik.ixsil.init.IXSILConstants.NL_)
      .append(exceptionMessages_.getString("WrappingMessage"))
      .append(iaik.ixsil.init.IXSILConstants.NL_)
      .append(iaik.ixsil.init.IXSILConstants.NL_).toString();
  }

  /**
   * Returns the message-specific exception message corresponding to
   * the given message identifier. 
   * 
   * @param messageId the exception identifier.
   * 
   * @return the message-specific exception message corresponding to
   * the given message identifier. 
   */ 
  private static String getExceptionMessage(String messageId) { 
    // Throwable is caught so that a null bundle (init not yet run), a null identifier or an absent
    // key yields the placeholder text. Constructing this exception therefore cannot throw over the
    // lookup.
    try { 
      return exceptionMessages_.getString(messageId); 
    } catch (Throwable thr) { 
      return "No exception message found."; 
    } 
  }; 

  /**
   * Gets the message identifier.
   * @return the message identifier.
   */
  public String getMessageId(){
    // Never returns null.
    return messageId_ == null ? "No exception message identifier specified." : messageId_;
  }

  /**
   * Gets the detailed message that can be retrieved from the error message
   * internationalization resource file.
   * Overwrites <CODE>{@link Throwable#getMessage()}</CODE> by using an internally
   * stored message identifier to lookup the detailed message from the
   * "exceptionMessages" resource bundles.
   * @return the detailed message that can be retrieved from the error
   * message internationalization resource file.
   */
  public String getMessage(){
    try{
      // Resolved on each call against the current bundle, not the message passed to the
      // superclass. For the argument constructors the kept arguments are filled into the pattern.
      String message = exceptionMessages_.getString(messageId_);
      return (arguments_ == null) ? message : MessageFormat.format(message, arguments_);
    }
    catch (Throwable thr){
      return "No exception message found.";
    }
  }

  // CONSTRUCTORS

  /**
   * Constructor does nothing but calling {@link RuntimeException#RuntimeException(String)}
   * with the message "No exception message specified."
   */
  public IXSILRuntimeException(){
    // Only the superclass keeps this text. getMessage here returns "No exception message found."
    // for such instances.
    super("No exception message specified.");
  }

  /**
   * Calls <CODE>{@link #IXSILRuntimeException()}</CODE> and sets the
   * member variable <CODE>wrappedThrowable_</CODE> to
   * <CODE>wrappedThrowable</CODE>.
   * @param wrappedThrowable is a <CODE>java.lang.Throwable</CODE>.
   */
  public IXSILRuntimeException(Throwable wrappedThrowable){
    this();
    // Stored outside the standard cause, so getCause() stays null. Only the printStackTrace
    // overrides show the wrapped trace.
    wrappedThrowable_ = wrappedThrowable;
  }

  /**
   * Calls {@link RuntimeException#RuntimeException(String)} with the message <CODE>{@link
   * #getExceptionMessage(String)}</CODE> called with <CODE>messageId</CODE>.
   * Additionally, <CODE>this.messageId_</CODE> is set to <CODE>messageId</CODE>.
   * @param messageId is a String that serves for the lookup in the
   * resource bundles.
   */
  public IXSILRuntimeException(String messageId){
    // The lookup runs before messageId_ is assigned. The superclass message stays in the locale
    // current at construction.
    super(getExceptionMessage(messageId));
    messageId_ = messageId;
  }

  /**
   * Calls <CODE>{@link #IXSILRuntimeException(String)}</CODE> with the identifier
   * <CODE>messageId</CODE> and sets the member variable
   * <CODE>wrappedThrowable_</CODE> to <CODE>wrappedThrowable</CODE>.
   * @param messageId is a String that serves for the lookup in the
   * resource bundles.
   * @param wrappedThrowable is a <CODE>java.lang.Throwable</CODE>.
   */
  public IXSILRuntimeException(String messageId, Throwable wrappedThrowable){
    this(messageId);
    wrappedThrowable_ = wrappedThrowable;
  }

  /**
   * Formats the exception message result of <CODE>{@link #getExceptionMessage}</CODE>
   * using <CODE>arguments</CODE> -- see also <CODE>{@link
   * java.text.MessageFormat#format}</CODE>.
   * Calls <CODE>{@link RuntimeException#RuntimeException(String)}</CODE> with
   * the formatted message.
   * @param messageId is a String that serves for the lookup in the
   * resource bundle.
   * @param arguments will be formatted by calling
   * <CODE>{@link java.text.MessageFormat#format(Object[])}</CODE>.
   */
  public IXSILRuntimeException(String messageId, Object[] arguments){
    // MessageFormat fills {0}, {1}, ... from arguments, so "Value {0} of {1}" with {"x", "y"}
    // becomes "Value x of y". Single quotes in the pattern quote literal text. A malformed pattern
    // throws IllegalArgumentException from here.
    super(MessageFormat.format(getExceptionMessage(messageId), arguments));
    messageId_ = messageId;
    arguments_ = arguments;
  }

  /**
   * Calls <CODE>{@link #IXSILRuntimeException(String, Object[])}</CODE> with
   * the identifier <CODE>messageId</CODE> and sets the member variable
   * <CODE>wrappedThrowable_</CODE> to <CODE>wrappedThrowable</CODE>.
   * @param messageId is a String that serves for the lookup in the
   * resource bundle.
   * @param arguments will be formatted by calling
   * <CODE>{@link java.text.MessageFormat#format(Object[])}</CODE>.
   * @param wrappedThrowable is a <CODE>java.lang.Throwable</CODE>.
   */
  public IXSILRuntimeException(String messageId, Object[] arguments, Throwable wrappedThrowable){
    this(messageId, arguments);
    wrappedThrowable_ = wrappedThrowable;
  }
	
  // OTHER METHODS
  
  /** 
  * Prints the stack traces of this exception and, if the member variable <CODE>wrappedThrowable_</CODE> is
  * not null, of the wrapped throwable. Calls <CODE>{@link Throwable#printStackTrace()}</CODE>.
  */ 
  public void printStackTrace() { 
		// Locking System.err keeps both traces and the separator contiguous against other threads
		// that lock it.
		synchronized (System.err) {
			super.printStackTrace();
			if ( wrappedThrowable_ != null ) { 
				// wrappingMessage_ is null, and is printed as "null", if init never ran.
				System.err.println(wrappingMessage_); 
				wrappedThrowable_.printStackTrace(); 
			}   // end if  
    } // end synchronized
  }; 

  /** 
    * Prints the stack traces of this exception and, if the member variable <CODE>wrappedThrowable_</CODE> is
    * not null, of the wrapped throwable. Calls <CODE>{@link Throwable#printStackTrace(PrintStream)}</CODE>.
    * @param printStream is a <CODE>{@link PrintStream}</CODE> object.
    */ 
  public void printStackTrace(PrintStream printStream) { 
  	// Same grouping for the given stream. Only writers that lock this object are held off.
  	synchronized (printStream) {
			super.printStackTrace(printStream); 
    	if ( wrappedThrowable_ != null ) { 
				printStream.println(wrappingMessage_);
				wrappedThrowable_.printStackTrace(printStream); 
			}   // end if  
    } // end synchronized
  }; 

  /** 
    * Prints the stack traces of this exception and, if the member variable <CODE>wrappedThrowable_</CODE> is
    * not null, of the wrapped throwable. Calls <CODE>{@link Throwable#printStackTrace(PrintWriter)}</CODE>.
    * @param printWriter is a <CODE>{@link PrintWriter}</CODE> object.
    */ 
  public void printStackTrace(PrintWriter printWriter) { 
		synchronized (printWriter) {
			super.printStackTrace(printWriter);
			if ( wrappedThrowable_ != null ) { 
			  printWriter.println(wrappingMessage_); 
			  wrappedThrowable_.printStackTrace(printWriter); 
			}   // end if  
    } // end synchronized
  }; 

  // GETTERS

  /**
	  * Gets an object referenced by the member variable <CODE>wrappedThrowable_</CODE>.
	  * @return an object referenced by the member variable <CODE>wrappedThrowable_</CODE>.
	  */ 
  public Throwable getWrappedThrowable() { 
    // Null unless a wrapping constructor was used.
    return wrappedThrowable_; 
  }; 

} // class IXSILRuntimeException
