package iaik.ixsil.init;

import iaik.ixsil.exceptions.IXSILException;
import iaik.ixsil.exceptions.IXSILRuntimeException;
import iaik.ixsil.exceptions.InitException;
import iaik.ixsil.exceptions.URIException;
import iaik.ixsil.util.URI;
import iaik.ixsil.util.Utils;

import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Properties;

/**
 * Designed to provide the methods to perform all IXSIL initialization
 * that is necessary prior to the actual usage of the library.
 */
public class IXSILInit {

	/**
	 * A {@link Properties} object reflecting the specified initialization properties.
	 */
	protected static Properties  initProperties_;
    
  /**
   * Points to the location where the initProperties can be loaded.
   */
  protected static URI initPropertiesURI_;
  
  /**
   * A {@link Properties} object reflecting the specified algorithms properties.
   */
  protected static Properties  algorithmProperties_;
  
  /**
   * A {@link Properties} object reflecting the specified key manager properties.
   */
  protected static Properties  keyManagerProperties_;
  
  /**
   * The default output facility for debug information. This variable can be set
   * by {@link #setDebugLogPrintStream(PrintStream)}.
   */
  protected static PrintStream debugLog_ = System.err;
  
  /**
   * Controls if debug log messages should be written using
   * {@link #debugLog_}. Defaults to <CODE>false</CODE>.
   * This member variable can be set by {@link #setPrintDebugLog(boolean)}.
   */
  protected static boolean printDebugLog_ = false;

	// METHODS
  
  /**
   * Initializes the library from the default initialization properties
   * resource "iaik/ixsil/init/init.properties".
   */
  public static void init(){
    // A relative URI is resolved as a class loader resource. Failures become unchecked, since the
    // lazy getters below call this method and cannot throw checked exceptions.
    try{
      init(new URI("iaik/ixsil/init/init.properties"));
    }
    catch (URIException uriEx){
      // If the URI constructor fails before init(URI) has run, the runtime exception bundle may
      // not be loaded yet. The message then falls back to the placeholder text.
      throw new IXSILRuntimeException("IXSILRuntime.04", uriEx);
    }
    catch (InitException initEx){
      throw new IXSILRuntimeException("IXSILRuntime.04", initEx);
    };
  }

  /**
   * Initializes the library from the initialization properties at the given
   * location. A relative location is resolved as a class loader resource.
   * The algorithm and key manager properties are loaded relative to it.
   * @param initPropertiesLocation the location of the initialization properties.
   */
  public static void init(URI initPropertiesLocation)
    throws InitException{

    // it is assured that the IXSILException class is loaded and initialized
    IXSILException.init(null, null);
    // it is assured that the IXSILRuntimeException class is loaded and initialized
    IXSILRuntimeException.init(null, null);
    
    // Checked only after both exception classes are initialized, so the resulting messages can be
    // looked up.
    Utils.checkArgForNull(initPropertiesLocation, "initPropertiesLocation");
    
    URL initPropertiesURL;
    try{
    	// An absolute location goes straight to java.net.URL, which throws MalformedURLException
    	// for an unknown scheme. This surfaces as Init.01.
    	if (initPropertiesLocation.isAbsolute()){
    		initPropertiesURL = new URL(initPropertiesLocation.toString());
    		initPropertiesURI_ = initPropertiesLocation;
    	}
    	else{
				// getResource returns null for a missing resource, so the next call throws
				// NullPointerException, which is reported as Init.01.
				initPropertiesURL = IXSILInit.class.getClassLoader().getResource(initPropertiesLocation.getPathUnescaped());
				// update initPropertiesURI_ from the resolved resource URL
				String schemePart = initPropertiesURL.getProtocol();

				String hostPart = initPropertiesURL.getHost().length() > 0 ? 
					(initPropertiesURL.getPort() != -1 ?
			 			(initPropertiesURL.getHost() + ":" + initPropertiesURL.getPort())
			 			: initPropertiesURL.getHost()
			 	) 
			 	: null;
				
				String pathPart = initPropertiesURL.getFile();
				int queryPartInd = pathPart.indexOf('?');
				String queryPart = null;
				// Anything after the first '?' goes to the query component.
				if (queryPartInd != -1){
					queryPart = pathPart.substring(queryPartInd+1);
					pathPart = pathPart.substring(0, queryPartInd);
				}
				String refPart = initPropertiesURL.getRef();
				
				// Each part is URL-decoded first, so "%20" becomes a space. A '+' in the path is
				// escaped before decoding, since URLDecoder would turn it into a space.
				initPropertiesURI_ = new URI(
					schemePart == null ? null : URLDecoder.decode(schemePart),
					hostPart == null ? null : URLDecoder.decode(hostPart),
					pathPart == null ? null : URLDecoder.decode(pathPart.replace("+", "%2B")),
					queryPart == null ? null : URLDecoder.decode(queryPart),
					refPart == null ? null : URLDecoder.decode(refPart)
				);	
    	}
      try (InputStream initPropertiesInputStream = initPropertiesURL.openStream()){
        // now the values from the init properties file must be loaded
        // into the Properties object members.
        initProperties_ = new Properties();
        initProperties_.load(initPropertiesInputStream);
      }
    }
    catch (Exception ex){
      // Any failure while resolving, opening or parsing the initialization properties is reported
      // as Init.01.
      throw new InitException("Init.01", ex);
    }
	  
    // re-init exceptions with the specified ISO language and country code
    try{
      // A missing key gives null, and a null code keeps the default-locale bundles. Both codes are
      // needed to select a specific locale.
      String isoLanguageCode = getInitProperty("IXSILException.ISOLanguageCode");
      String isoCountryCode = getInitProperty("IXSILException.ISOCountryCode");
      // Done before the algorithm and key manager properties are read, so failures there are
      // reported in the configured locale.
      IXSILException.init(isoLanguageCode, isoCountryCode);
      IXSILRuntimeException.init(isoLanguageCode, isoCountryCode);
    }
    catch (Exception ex){
      throw new InitException("Init.04", ex);
    }
    
    // Now try to load the Properties objects for the algorithms and the
    // key manager.
    URI algorithmPropertiesLocation;
    try{
      // A bad or absent location and a failed load both report Init.02.
      algorithmPropertiesLocation = new URI(getInitProperty("location.algorithmsProperties"));
    }
    catch (Exception ex){
      throw new InitException("Init.02", ex);
    }    

    try{
      // The field is replaced before loading. After a failed load it holds an empty or partial
      // object, not null, and the lazy getters do not run init again.
      algorithmProperties_ = new Properties();
      
      // The location is resolved against the initialization properties URL. With
      // ".../init/init.properties" as base, "algorithms.properties" yields
      // ".../init/algorithms.properties", while an absolute location ignores the base.
      URL algorithmPropertiesURL = new URL(initPropertiesURL, algorithmPropertiesLocation.toUnescapedString());
      
      try (InputStream algorithmPropertiesInputStream =  algorithmPropertiesURL.openStream()){
    
        // now the values from algorithmPropertiesURL must be loaded
        // into the Properties object members.
        algorithmProperties_.load(algorithmPropertiesInputStream);
      }
    }
    catch (Exception ex){
      throw new InitException("Init.02", ex);
    }
     
    // Now try to load the Properties object for the key manager properties.
    URI keyManagerPropertiesLocation;
    try{
      keyManagerPropertiesLocation = new URI(getInitProperty("location.keyManagerProperties"));
    }
    catch (Exception ex){
      throw new InitException("Init.03", ex);
    }    
    
    try{
		keyManagerProperties_ = new Properties();

		// Resolved against the same base as the algorithm properties.
		URL keyManagerPropertiesURL = new URL(initPropertiesURL, keyManagerPropertiesLocation.toUnescapedString());
		  
		try (InputStream keyManagerPropertiesInputStream = keyManagerPropertiesURL.openStream()){

			// now the values from the key manager properties file must be loaded
			// into the Properties object members.
			keyManagerProperties_.load(keyManagerPropertiesInputStream);
		}
    }
    catch (Exception ex){
      throw new InitException("Init.03", ex);
    }
  }
	
  /**
   * This method can be used to directly set the properties objects
   * without reading the properties definitions from a file. The initialization
   * properties must contain an absolute URI under the key
   * "location.initProperties", which {@link #getInitPropertiesURI()} will return.
   * @param initProperties a {@link Properties} object for the initialization
   * properties.
   * @param algorithmProperties  a {@link Properties} object for the algorithm
   * properties.
   * @param keyManagerProperties a {@link Properties} object for the key manager
   * defaults properties.
   */
	public static void init(Properties initProperties,
													Properties algorithmProperties,
													Properties keyManagerProperties)
    throws InitException{

    // it is assured that the IXSILException class is loaded and initialized
    IXSILException.init(null, null);
    // it is assured that the IXSILRuntimeException class is loaded and initialized
    IXSILRuntimeException.init(null, null);
    
    Utils.checkArgForNull(initProperties, "initProperties");
    Utils.checkArgForNull(algorithmProperties, "algorithmProperties");
    Utils.checkArgForNull(keyManagerProperties, "keyManagerProperties");

    // No file is read here, so the initialization properties must name their own location for
    // getInitPropertiesURI.
    String initPropertiesURIStr = initProperties.getProperty("location.initProperties");
    if (initPropertiesURIStr == null){
      throw new InitException("Init.05");
    }
    try{
    	initPropertiesURI_ = new URI(initPropertiesURIStr);
    }
    catch (URIException uriEx){
      throw new InitException("Init.06", uriEx);
    };
    
    // Must be absolute, since there is no base location to resolve a relative one against.
    if (!initPropertiesURI_.isAbsolute()){
    	throw new InitException("Init.07");
    }
    
    // Kept by reference, so later changes the caller makes to this object show through the
    // getters.
    initProperties_ = initProperties;
          
    // re-init exceptions with the specified ISO language and country code
    try{
      String isoLanguageCode = getInitProperty("IXSILException.ISOLanguageCode");
      String isoCountryCode = getInitProperty("IXSILException.ISOCountryCode");
      IXSILException.init(isoLanguageCode, isoCountryCode);
      IXSILRuntimeException.init(isoLanguageCode, isoCountryCode);
    }
    catch (Exception ex){
      throw new InitException("Init.04", ex);
    }
    
    // Assigned only after the locale step succeeds. On Init.04 the previous algorithm and key
    // manager properties remain.
    algorithmProperties_ = algorithmProperties;
  	keyManagerProperties_ = keyManagerProperties;
  };
	
	/**
	 * Gets the {@link URI} from which the initialization properties had been
	 * loaded.
	 * @return the {@link URI} from which the initialization properties had been
	 * loaded.
	 */
	public static URI getInitPropertiesURI(){
	  // Falls back to the default resource. A failure there surfaces as IXSILRuntimeException.
	  if (initPropertiesURI_ == null) init();
		return initPropertiesURI_;  
	};
	
	/**
	 * Returns the value for the algorithms Properties object specified by the
	 * given key -- or <CODE>null</CODE> if the given key is not contained in
	 * the Properties object. 
	 * @param key identifies the element that is being looked for.
   * @return value for the algorithms Properties object.
	 */
  public static String getAlgorithmProperty(String key){
    // The default init replaces all three property sets and the URI, not only this one.
    if (algorithmProperties_ == null) init();
    return algorithmProperties_.getProperty(key);
  };

  /**
   * Sets the value for the key in the algorithms Properties
   * object specified. 
   * @param key identifies the element that is being looked for.
   * @param value a String.
   */
	public static void setAlgorithmProperty(String key, String value){
		if (algorithmProperties_ == null) init();
		// Changes the in-memory object only. Nothing is written back to a properties file.
		setProperty(algorithmProperties_, key, value);
  };

  /**
   * Returns the value for the key manager Properties object specified by the
   * given key -- or <CODE>null</CODE> if the given key is not contained in
   * the Properties object. 
   * @param key identifies the element that is being looked for.
   * @return value for the key manager Properties object.
   */
	public static String getKeyManagerProperty(String key){
    if (keyManagerProperties_ == null) init();
		return keyManagerProperties_.getProperty(key);
  }
	
  /**
   * Sets the value for the key in the key manager Properties
   * object specified. 
   * @param key identifies the element that is being looked for.
   * @param value a String.
   */
	public static void setKeyManagerProperty(String key, String value){
		if (keyManagerProperties_ == null) init();
		setProperty(keyManagerProperties_, key, value);
  }

	/**
	 * Returns the value for the initProperties Properties object specified by the
	 * given key -- or <CODE>null</CODE> if the given key is not contained in
	 * the Properties object. 
	 * @param key identifies the element that is being looked for.
	 * @return value for the initialization Properties object.
	 */
	public static String getInitProperty(String key){
    if (initProperties_ == null) init();
		return initProperties_.getProperty(key);
  };
  
	/**
	 * Sets the value for the key in the initialization Properties
	 * object specified. 
	 * @param key identifies the element that is being looked for.
	 * @param value a String.
	 */
	public static void setInitProperty(String key, String value){
		if (initProperties_ == null) init();
		setProperty(initProperties_, key, value);
	};
	
	/**
	 * Sets the value for the key in the given Properties
	 * object. 
	 * @param key identifies the element that is being looked for.
	 * @param value a String.
	 */
	protected static void setProperty(Properties properties, String key, String value){
	  // Both must be non-null, since a Properties object cannot hold null keys or values.
	  Utils.checkArgForNull(key, "name");
	  Utils.checkArgForNull(value, "value");
	  if (properties == null) init();
	  properties.setProperty(key, value);
	};
	

  /**
   * Returns the {@link PrintStream} used for debug log.
   * @return Returns the {@link PrintStream} used for debug log.
   */
  public static PrintStream getDebugLogPrintStream() {
    return debugLog_;
  }
  
  /**
   * Sets the {@link PrintStream} used for debug log.
   * @param debugLog The {@link PrintStream} used for debug log to be set.
   */
  public static void setDebugLogPrintStream(PrintStream debugLog) {
    // Rejecting null keeps debugLog_ non-null, as it is from the start.
    Utils.checkArgForNull(debugLog, "debugLog");
    debugLog_ = debugLog;
  }
  
  /**
   * States if debug log messages should be written using
   * {@link #debugLog_}. Defaults to <CODE>false</CODE>.
   * This member variable can be set by {@link #setPrintDebugLog(boolean)}.
   * @return <CODE>true</CODE> if debug log messages shall be written.
   */
  public static boolean getPrintDebugLog() {
    return printDebugLog_;
  }
  
  /**
   * Controls if debug log messages should be written using
   * {@link #debugLog_}. Defaults to <CODE>false</CODE>.
   * @param printDebugLog <CODE>true</CODE> if debug log messages shall be written
   * or <CODE>false</CODE> otherwise.
   */
  public static void setPrintDebugLog(boolean printDebugLog) {
    printDebugLog_ = printDebugLog;
  }
}  // class IXSILInit
