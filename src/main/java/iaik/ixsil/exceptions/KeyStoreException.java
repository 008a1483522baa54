package iaik.ixsil.exceptions;

/**
 * Signals that a {@link java.security.KeyStore}-related operation
 * did not succeed.
 */
public class KeyStoreException extends IXSILException {
  
  /**
   * @see IXSILException#IXSILException()
   */
	public KeyStoreException(){
	  // Every constructor passes its arguments on unchanged, so lookup, formatting and wrapping
	  // behave as in IXSILException. This class only adds a distinct type to catch.
	  super();
	}
  
  /**
   * @see IXSILException#IXSILException(java.lang.Throwable)
   */
	public KeyStoreException(Throwable cause){
	  super(cause);
	}
  
  /**
   * @see IXSILException#IXSILException(java.lang.String)
   */
	public KeyStoreException(String messageId){  	
	  super(messageId);
	}
  
  /**
   * @see IXSILException#IXSILException(java.lang.String,java.lang.Throwable)
   */
	public KeyStoreException(String messageId, Throwable cause){
	  super(messageId, cause);
	}
  
  /**
   * @see IXSILException#IXSILException(java.lang.String,java.lang.Object[])
   */
	public KeyStoreException(String messageId, Object[] arguments){
	  super(messageId, arguments);
	}
  
  /**
   * @see IXSILException#IXSILException(java.lang.String,java.lang.Object[],java.lang.Throwable)
   */
	public KeyStoreException(String messageId, Object[] arguments, Throwable cause){
	  super(messageId, arguments, cause);
	}
};  // class KeyStoreException
