package iaik.ixsil.exceptions;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * <p>Base class of all Exceptions specified in the IXSIL environment.
 * </p>
 * <p>A description of the exception can be obtained by calling getMessage()
 * </p>
 */
public class IXSILException extends Exception {

  /**
   * The exception messages ResourceBundle.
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
   * A throwable with which this <CODE>IXSILException</CODE> was
   * constructed is "wrapped" in this member variable.
   */
  protected Throwable wrappedThrowable_ = null;

  /**
   * Loads the exception messages resource bundle for the given language and
   * country (or the default locale if either is <CODE>null</CODE>) and
   * builds the wrapping message.
   *
   * @param langIso is a two-letter code indicating a language.
   * @param countryIso is a two-letter code indicating a country.
   */
  public static void init(String langIso, String countryIso) {
    // Either code being null selects the bundle for the JVM default locale. A Locale is only built
    // when both codes are present.
    if ((langIso == null) || (countryIso == null)) {
      exceptionMessages_ = ResourceBundle.getBundle(
        "iaik/ixsil/exceptions/exceptionMessages");
    } else {
      exceptionMessages_ = ResourceBundle.getBundle(
        "iaik/ixsil/exceptions/exceptionMessages", new Locale(langIso, countryIso));
    }

    // Built once per init call and shared by every instance, so re-initializing with another
    // locale also changes the separator text for exceptions already created. Two line separators
    // on each side set the wrapped trace apart. If the bundle lacks "WrappingMessage", getString
    // throws MissingResourceException after the bundle field has already been replaced.
    wrappingMessage_ = new StringBuffer()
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
   * @param messageId is an exception identifier String.
   *
   * @return the message-specific exception message corresponding to
   * the given message identifier.
   */
  protected static String getExceptionMessage(String messageId) {
    // Catching Throwable covers three cases: a null bundle before init has run, a null identifier
    // and a missing key. Building an exception therefore never fails over the message lookup.
    try {
      return exceptionMessages_.getString(messageId);
    } catch (Throwable thr) {
      return "No exception message found.";
    }
  }

  // GETTERS

  /**
   * Gets the message identifier.
   *
   * @return the message identifier.
   */
  public String getMessageId() {
    // Instances built without an identifier report this fixed text instead of null.
    if (messageId_ == null) {
      return "No exception message identifier specified.";
    } else {
      return this.messageId_;
    }
  }

  /**
   * Gets the detailed message that can be retrieved from the error message
   * internationalization resource file.
   * Overwrites {@link Throwable#getMessage()} by using an internally
   * stored message identifier to lookup the detailed message from the
   * "exceptionMessages" resource bundles.
   *
   * @return the detailed message that can be retrieved from the error
   * message internationalization resource file.
   */
  public String getMessage() {
    // The text is looked up again on each call in the current bundle, so it follows a later locale
    // change. For the argument constructors the kept arguments are filled into it.
    // The string given to the superclass at construction is not used here.
    try {
      String message = exceptionMessages_.getString(this.messageId_);
      return (this.arguments_ == null) ? message : MessageFormat.format(message, this.arguments_);
    } catch (Throwable thr) {
      return "No exception message found.";
    }
  }

  // CONSTRUCTORS

  /**
   * Constructor does nothing but calling {@link Exception#Exception(String)}
   * with the message "No exception message specified."
   */
  public IXSILException() {
    // getMessage ignores this text. With no identifier it returns "No exception message found."
    // instead.
    super("No exception message specified.");
  }

  /**
   * Calls {@link #IXSILException()} and sets the member variable
   * <CODE>wrappedThrowable_</CODE> to <CODE>wrappedThrowable</CODE>.
   *
   * @param wrappedThrowable is a {@link Throwable}.
   */
  public IXSILException(Throwable wrappedThrowable) {
    this();

    // Kept in its own field rather than as the standard cause, so getCause() returns null. The
    // wrapped trace appears only through the printStackTrace overrides below.
    this.wrappedThrowable_ = wrappedThrowable;
  }

  /**
   * Calls {@link Exception#Exception(String)} with the message result of
   * {@link #getExceptionMessage(String)} called with <CODE>messageId</CODE>.
   * Additionally, <CODE>this.messageId_</CODE> is set to <CODE>messageId</CODE>.
   *
   * @param messageId identifies the exception message
   */
  public IXSILException(String messageId) {
    // The superclass message is fixed now, in whatever locale the bundle has at this moment.
    super(getExceptionMessage(messageId));
    this.messageId_ = messageId;
  }

  /**
   * Calls{@link #IXSILException(String)} with the identifier <CODE>messageId</CODE>
   * and sets the member variable <CODE>wrappedThrowable_</CODE> to
   * <CODE>wrappedThrowable</CODE>.
   *
   * @param messageId identifies the exception message.
   * @param wrappedThrowable is a {@link Throwable}.
   */
  public IXSILException(String messageId, Throwable wrappedThrowable) {
    this(messageId);

    this.wrappedThrowable_ = wrappedThrowable;
  }

  /**
   * Formats the exception message result of {@link #getExceptionMessage}
   * using <CODE>arguments</CODE> -- see also {@link MessageFormat#format}.
   * Calls {@link Exception#Exception(String)} with the formatted message.
   *
   * @param messageId identifies the exception message.
   * @param arguments serve as arguments to the method
   * {@link MessageFormat#format(Object[])}.
   */
  public IXSILException(String messageId, Object[] arguments) {
    // The looked-up text is a MessageFormat pattern: "Key {0} not found" with arguments {"a1"}
    // gives "Key a1 not found". A malformed pattern makes format throw IllegalArgumentException
    // out of this constructor.
    super(MessageFormat.format(getExceptionMessage(messageId), arguments));
    this.messageId_ = messageId;
    this.arguments_ = arguments;
  }

  /**
   * Calls {@link #IXSILException(String, Object[]) } with the identifier
   * messageId
   * and sets the member variable wrappedThrowable_ to
   * wrappedThrowable.
   *
   * @param messageId identifies the exception message.
   * @param arguments serve as arguments to the method
   * {@link MessageFormat#format(Object[])}.
   * @param wrappedThrowable is a {@link Throwable}.
   */
  public IXSILException(String messageId, Object[] arguments, Throwable wrappedThrowable) {
    this(messageId, arguments);

    this.wrappedThrowable_ = wrappedThrowable;
  }

  // OTHER METHODS

  /**
   * Prints the stack traces of this exception and, if the member variable
   * wrappedThrowable_ is not null, of the wrapped throwable. Calls
   * {@link Throwable#printStackTrace()}.
   */
  public void printStackTrace() {
    // Holding the stream's lock keeps this trace, the separator and the wrapped trace together
    // against other threads that lock System.err.
    synchronized (System.err) {
      super.printStackTrace();
      if (this.wrappedThrowable_ != null) {
        // Prints "null" here if init has never run.
        System.err.println(wrappingMessage_);
        this.wrappedThrowable_.printStackTrace();
      }
    }
  }

  /**
   * Prints the stack traces of this exception and, if the member variable
   * wrappedThrowable_ is not null, of the wrapped throwable.
   *
   * @param printStream is a {@link PrintStream} object.
   *
   * Calls {@link Throwable#printStackTrace(PrintStream)}.
   */
  public void printStackTrace(PrintStream printStream) {
    // Same grouping for the given stream. Only writers that lock this same object are held off.
    synchronized (printStream) {
      super.printStackTrace(printStream);
      if (this.wrappedThrowable_ != null) {
        printStream.println(wrappingMessage_);
        this.wrappedThrowable_.printStackTrace(printStream);
      }
    }
  }

  /**
   * Prints the stack traces of this exception and, if the member variable
   * wrappedThrowable_ is not null, of the wrapped throwable.
   *
   * @param printWriter is a {@link PrintWriter} object.
   *
   * Calls {@link Throwable#printStackTrace(PrintWriter)}.
   */
  public void printStackTrace(PrintWriter printWriter) {
    synchronized (printWriter) {
      super.printStackTrace(printWriter);
      if (this.wrappedThrowable_ != null) {
        printWriter.println(wrappingMessage_);
        this.wrappedThrowable_.printStackTrace(printWriter);
      }
    }
  }

  // GETTERS

  /**
   * Gets an object referenced by the member variable wrappedThrowable_.
   *
   * @return an object referenced by the member variable wrappedThrowable_.
   */
  public Throwable getWrappedThrowable() {
    // Null when no throwable was given.
    return this.wrappedThrowable_;
  }

} // class IXSILException
