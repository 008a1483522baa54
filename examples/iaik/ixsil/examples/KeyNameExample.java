package iaik.ixsil.examples;

import iaik.ixsil.init.IXSILInit;
import iaik.ixsil.keyinfo.keyname.KeyProviderImplKeyName;
import iaik.ixsil.keyinfo.keyname.KeyStoreImpl;
import iaik.ixsil.stubs.IAIKKeyStoreProvider;

import java.io.File;
import java.io.StringWriter;
import java.security.Key;
import java.security.Security;

import javax.crypto.KeyGenerator;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes a ds:KeyName element for a secret key kept in a key store, then reads
 * the name back from the element and gets the verifier key from the saved store.
 */
public class KeyNameExample {

  /**
   * Runs the example.
   *
   * @param args the key name as first argument; "hmac-key" when none is given.
   */
  public static void main(String[] args) throws Exception {
    String keyName = (args.length > 0) ? args[0] : "hmac-key";
    IXSILInit.init();
    Security.addProvider(new IAIKKeyStoreProvider());

    // key store in memory, holding a fresh secret key, saved to a file
    Key secretKey = KeyGenerator.getInstance("HmacSHA256").generateKey();
    KeyStoreImpl keyStore = new KeyStoreImpl();
    keyStore.loadKeyStore(null, null, null, null);
    keyStore.addKeyToStore(keyName, secretKey, "key-password", null);
    File keyStoreFile = File.createTempFile("keyname-example", ".p12");
    keyStoreFile.deleteOnExit();
    keyStore.saveKeyStore(keyStoreFile.getPath(), "store-password");

    // signing side: the KeyName element
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    Document document = factory.newDocumentBuilder().newDocument();
    KeyProviderImplKeyName signer = new KeyProviderImplKeyName(document);
    signer.setKeyName(keyName);
    Element[] keyNameElements = signer.getKeyInfoSubelements();
    Transformer transformer = TransformerFactory.newInstance().newTransformer();
    transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    StringWriter xml = new StringWriter();
    transformer.transform(new DOMSource(keyNameElements[0]), new StreamResult(xml));
    System.out.println("KeyName element: " + xml);

    // verifying side: the key named in the element, from the saved key store
    KeyStoreImpl loadedKeyStore = new KeyStoreImpl();
    loadedKeyStore.loadKeyStore(keyStoreFile.getPath(), "store-password", null, null);
    loadedKeyStore.setSecretKeyPassword("key-password");
    KeyProviderImplKeyName verifier = new KeyProviderImplKeyName();
    verifier.setKeyInfoSubelements(keyNameElements);
    verifier.setKeyStore(loadedKeyStore);
    System.out.println("Verifier key matches: " + secretKey.equals(verifier.getVerifierKey()));

    System.out.println("Configuration: " + IXSILInit.getInitPropertiesURI());
  }

} // class KeyNameExample
