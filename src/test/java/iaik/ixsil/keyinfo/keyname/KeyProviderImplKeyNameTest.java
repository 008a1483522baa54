/*
 * Checks the KeyName key provider on both sides: a signer built on a DOM document turns a key name
 * into one KeyName element, and a verifier given those elements and a key store looks the name up
 * and returns the verifier key. Also checks the message ids when elements, document or key are
 * missing, and that without an explicit store the verifier builds one from the class named in the
 * key manager properties. keyNameElements and verifier set up each side.
 */
package iaik.ixsil.keyinfo.keyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import iaik.ixsil.exceptions.IXSILRuntimeException;
import iaik.ixsil.exceptions.KeyProviderException;
import iaik.ixsil.exceptions.KeyStoreException;
import iaik.ixsil.init.IXSILInit;
import iaik.ixsil.stubs.IAIKKeyStoreProvider;

import java.security.Security;
import java.security.cert.X509Certificate;

import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class KeyProviderImplKeyNameTest {

  private static final String KEY_STORE_CLASS_KEY =
      "KeyProviderImplKeyName.KeyStoreDefaultImplementingClass";

  @BeforeClass
  public static void init() {
    IXSILInit.init();
    // Registers the stub security provider before any key store is created.
    Security.addProvider(new IAIKKeyStoreProvider());
  }

  private static Element[] keyNameElements(String keyName) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    Document document = factory.newDocumentBuilder().newDocument();
    KeyProviderImplKeyName signer = new KeyProviderImplKeyName(document);
    signer.setKeyName(keyName);
    return signer.getKeyInfoSubelements();
  }

  private static KeyProviderImplKeyName verifier(String keyName) throws Exception {
    KeyProviderImplKeyName verifier = new KeyProviderImplKeyName();
    verifier.setKeyInfoSubelements(keyNameElements(keyName));
    return verifier;
  }

  @Test
  public void keyNameElementGivesVerifierKey() throws Exception {
    Element[] elements = keyNameElements("alice");
    // One key name gives exactly one element, in the XML signature namespace, with the dsig prefix
    // and the name as its text.
    assertEquals(1, elements.length);
    assertEquals("http://www.w3.org/2000/09/xmldsig#", elements[0].getNamespaceURI());
    assertEquals("dsig:KeyName", elements[0].getTagName());
    assertEquals("alice", elements[0].getTextContent());

    X509Certificate certificate = KeyStoreImplTest.aliceCertificate();
    KeyStoreImpl store = new KeyStoreImpl();
    store.loadKeyStore(null, null, null, null);
    // A certificate entry stored under the name yields the certificate's public key as the
    // verifier key.
    store.addCertToStore("alice", certificate);
    KeyProviderImplKeyName verifier = new KeyProviderImplKeyName();
    verifier.setKeyInfoSubelements(elements);
    verifier.setKeyStore(store);
    assertEquals(certificate.getPublicKey(), verifier.getVerifierKey());
  }

  @Test
  public void reportsMissingNameDocumentAndKey() throws Exception {
    KeyProviderImplKeyName provider = new KeyProviderImplKeyName();
    // On a provider made without a document and given no elements, getVerifierKey fails with
    // KeyProvider.24 and getKeyInfoSubelements with KeyProvider.12.
    assertEquals("KeyProvider.24",
        assertThrows(KeyProviderException.class, provider::getVerifierKey).getMessageId());
    assertEquals("KeyProvider.12",
        assertThrows(KeyProviderException.class, provider::getKeyInfoSubelements).getMessageId());

    KeyStoreImpl emptyStore = new KeyStoreImpl();
    emptyStore.loadKeyStore(null, null, null, null);
    // A name the store does not hold gives KeyProvider.23 rather than a null key.
    KeyProviderImplKeyName unknown = verifier("bob");
    unknown.setKeyStore(emptyStore);
    assertEquals("KeyProvider.23",
        assertThrows(KeyProviderException.class, unknown::getVerifierKey).getMessageId());

    // setVerifierKey throws a runtime exception on this provider, even for a well-formed secret
    // key.
    assertThrows(IXSILRuntimeException.class,
        () -> provider.setVerifierKey(new SecretKeySpec(new byte[16], "HmacSHA256")));
  }

  @Test
  public void usesDefaultKeyStoreClassFromKeyManagerProperties() throws Exception {
    // With no store set, the verifier builds one from the default class; that store was never
    // loaded, so its KeyStore.02 error arrives wrapped in KeyProvider.23.
    KeyProviderException notLoaded =
        assertThrows(KeyProviderException.class, verifier("alice")::getVerifierKey);
    assertEquals("KeyProvider.23", notLoaded.getMessageId());
    assertEquals("KeyStore.02", ((KeyStoreException) notLoaded.getWrappedThrowable()).getMessageId());

    // Naming a class that does not exist gives KeyProvider.22; the finally block reruns init so
    // the changed static property does not reach later tests.
    IXSILInit.setKeyManagerProperty(KEY_STORE_CLASS_KEY, "no.such.KeyStore");
    try {
      assertEquals("KeyProvider.22", assertThrows(KeyProviderException.class,
          verifier("alice")::getVerifierKey).getMessageId());
    } finally {
      IXSILInit.init();
    }
  }
}
