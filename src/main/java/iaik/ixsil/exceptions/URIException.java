package iaik.ixsil.exceptions;

/**
 * Signals that a URI could not be built from the given
 * parts or string.
 */
public class URIException extends IXSILException {
  
  /**
   * @see IXSILException#IXSILException()
   */
	public URIException(){
	  // Every constructor passes its arguments on unchanged, so lookup, formatting and wrapping
	  // behave as in IXSILException. This class only adds a distinct type to catch.
	  super();
	}
  
  /**
   * @see IXSILException#IXSILException(java.lang.Throwable)
   */
	public URIException(Throwable cause){
	  super(cause);
	}
  
  /**
   * @see IXSILException#IXSILException(java.lang.String)
   */
	public URIException(String messageId){  	
	  super(messageId);
	}
  
  /**
   * @see IXSILException#IXSILException(java.lang.String,java.lang.Throwable)
   */
	public URIException(String messageId, Throwable cause){
	  super(messageId, cause);
	}
  
  /**
   * @see IXSILException#IXSILException(java.lang.String,java.lang.Object[])
   */
	public URIException(String messageId, Object[] arguments){
	  super(messageId, arguments);
	}
  
  /**
   * @see IXSILException#IXSILException(java.lang.String,java.lang.Object[],java.lang.Throwable)
   */
	public URIException(String messageId, Object[] arguments, Throwable cause){
	  super(messageId, arguments, cause);
	}
};  // class URIException
