package iaik.ixsil.keyinfo.keyname;

import iaik.ixsil.core.URIResolverParameters;
import iaik.ixsil.exceptions.KeyProviderException;
import iaik.ixsil.exceptions.KeyStoreException;
import iaik.ixsil.init.IXSILInit;
import iaik.ixsil.keyinfo.KeyProviderInterface;
import iaik.ixsil.util.Utils;

import java.security.Key;
import java.security.PublicKey;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class is an implementation of the KeyProviderInterface. This
 * implementation is responsible for retreiving keys based on the name of the
 * KeyInfo element in the signature. The key with the given name is retreived
 * from a KeyStore. The KeyStore can be registered using the
 * setKeyStore-method of this class; otherwise the configured default
 * implementation is used.
 */
public class KeyProviderImplKeyName implements KeyProviderInterface {

  /*
   * the key name
   */
  protected String keyName_;

  /*
   * the verifier key
   */
  protected Key verifierKey_;

  /*
   * the signature DOM document needed for element creation
   */
  protected Document signatureDOMDoc_;

  /*
   * the KeyStore used to load the verifier key
   */
  protected KeyStoreInterface keyStore_;

  /**
   * Creates a new Instance.
   */
  public KeyProviderImplKeyName() {
  }

  /**
   * Creates a new Instance. This constructor is used for creating
   * <code>KeyProviderInterface</code> objects for signature creation.
   * 
   * @param signatureDOMDoc
   *            the signature DOM document needed for creating the KeyInformation
   *            related DOM elements
   */
  public KeyProviderImplKeyName(Document signatureDOMDoc) {
    // check for null
    Utils.checkArgForNull(signatureDOMDoc, "signatureDOMDoc");
    signatureDOMDoc_ = signatureDOMDoc;
  }

  // java doc inherited from KeyProviderInterface
  public void setURIResolverParameters(URIResolverParameters resolverParams) {
  }

  // java doc inherited from KeyProviderInterface
  public Element[] getKeyInfoSubelements() throws KeyProviderException {
    // check if signature document set
    if (signatureDOMDoc_ == null) {
      throw new KeyProviderException("KeyProvider.12");
    }
    Element elem = null;
    if (keyName_ != null) {

      // create KeyName element
      elem =
          signatureDOMDoc_.createElementNS(
              "http://www.w3.org/2000/09/xmldsig#",
              IXSILInit.getInitProperty("namespacePrefix.XMLSignature")
                  + "KeyName");

      elem.appendChild(signatureDOMDoc_.createTextNode(keyName_));
      return new Element[] { elem };
    } else {
      // no keyname, return empty array
      return new Element[0];
    }
  }

  // java doc inherited from KeyProviderInterface
  public void setKeyInfoSubelements(Element[] keyNameSubelements)
      throws KeyProviderException {
    // check for null
    Utils.checkArgForNull(keyNameSubelements, "keyNameSubelements");
    // check if KeyName element present
    Utils.checkArgForCondition("keyNameSubelements",
        keyNameSubelements.length < 1);
    // the key name is the text content of the first KeyName element
    keyName_ = keyNameSubelements[0].getFirstChild().getNodeValue().trim();
  }

  // java doc inherited from KeyProviderInterface
  public Key getVerifierKey() throws KeyProviderException {

    if (keyName_ == null) {
      throw new KeyProviderException("KeyProvider.24");
    }

    if (keyStore_ == null) {
      try {
        // try loading default implementation
        keyStore_ =
            (KeyStoreInterface) Class
                .forName(
                    IXSILInit
                        .getKeyManagerProperty("KeyProviderImplKeyName.KeyStoreDefaultImplementingClass"))
                .newInstance();
      } catch (Exception ex) {
        // throw key provider exception
        throw new KeyProviderException(
            "KeyProvider.22", ex);
      }
    }

    if (verifierKey_ != null) {
      return verifierKey_;
    } else {
      try {
        verifierKey_ = keyStore_.getKey(keyName_);
        if (verifierKey_ == null) {
          throw new KeyProviderException("KeyProvider.23");
        }
      } catch (KeyStoreException ex) {
        // throw KeyProviderException
        throw new KeyProviderException("KeyProvider.23", ex);
      }
    }
    return verifierKey_;
  }

  // java doc inherited from KeyProviderInterface
  public void setVerifierKey(Key key) {
    // check for public key
    Utils.checkArgForCondition("verifierKey", !(key instanceof PublicKey));
    // set the key
    verifierKey_ = key;
  }

  /**
   * Sets the KeyStore this security provider uses for retreiving keys.
   * 
   * @param keyStore
   *            the KeyStore
   */
  public void setKeyStore(KeyStoreInterface keyStore) {
    // check for null
    Utils.checkArgForNull(keyStore, "keyStore");
    // set the KeyStore
    keyStore_ = keyStore;

  }

  /**
   * Sets the name of the key.
   * 
   * @param keyName
   *            the name of the key
   */
  public void setKeyName(String keyName) {
    // check for null
    Utils.checkArgForNull(keyName, "keyName");
    // set key name
    keyName_ = keyName;
  }
}
