package iaik.ixsil.exceptions;

/**
 * Signals that a key provider could not create or read
 * key information, or could not provide a key.
 */
public class KeyProviderException extends IXSILException {
  
  /**
   * @see IXSILException#IXSILException()
   */
	public KeyProviderException(){
	  // Every constructor passes its arguments on unchanged, so lookup, formatting and wrapping
	  // behave as in IXSILException. This class only adds a distinct type to catch.
	  super();
	}
  
  /**
   * @see IXSILException#IXSILException(java.lang.Throwable)
   */
	public KeyProviderException(Throwable cause){
	  super(cause);
	}
  
  /**
   * @see IXSILException#IXSILException(java.lang.String)
   */
	public KeyProviderException(String messageId){  	
	  super(messageId);
	}
  
  /**
   * @see IXSILException#IXSILException(java.lang.String,java.lang.Throwable)
   */
	public KeyProviderException(String messageId, Throwable cause){
	  super(messageId, cause);
	}
  
  /**
   * @see IXSILException#IXSILException(java.lang.String,java.lang.Object[])
   */
	public KeyProviderException(String messageId, Object[] arguments){
	  super(messageId, arguments);
	}
  
  /**
   * @see IXSILException#IXSILException(java.lang.String,java.lang.Object[],java.lang.Throwable)
   */
	public KeyProviderException(String messageId, Object[] arguments, Throwable cause){
	  super(messageId, arguments, cause);
	}
};  // class KeyProviderException
