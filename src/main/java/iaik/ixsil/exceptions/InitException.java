package iaik.ixsil.exceptions;

/**
 * Signals that the initialization of the library
 * did not succeed.
 */
public class InitException extends IXSILException {
  
  /**
   * @see IXSILException#IXSILException()
   */
	public InitException(){
	  // Every constructor passes its arguments on unchanged, so lookup, formatting and wrapping
	  // behave as in IXSILException. This class only adds a distinct type to catch.
	  super();
	}
  
  /**
   * @see IXSILException#IXSILException(java.lang.Throwable)
   */
	public InitException(Throwable cause){
	  super(cause);
	}
  
  /**
   * @see IXSILException#IXSILException(java.lang.String)
   */
	public InitException(String messageId){  	
	  super(messageId);
	}
  
  /**
   * @see IXSILException#IXSILException(java.lang.String,java.lang.Throwable)
   */
	public InitException(String messageId, Throwable cause){
	  super(messageId, cause);
	}
  
  /**
   * @see IXSILException#IXSILException(java.lang.String,java.lang.Object[])
   */
	public InitException(String messageId, Object[] arguments){
	  super(messageId, arguments);
	}
  
  /**
   * @see IXSILException#IXSILException(java.lang.String,java.lang.Object[],java.lang.Throwable)
   */
	public InitException(String messageId, Object[] arguments, Throwable cause){
	  super(messageId, arguments, cause);
	}
};  // class InitException
