/*
 * Checks KeyStoreImpl through a full cycle: entries are added to a freshly created store, saved to
 * a file, loaded into a second instance and found by name, with a password needed for secret keys.
 * Also checks the message ids when no store is loaded or the file is missing. aliceCertificate
 * reads the test certificate from the class path and is also used by the key name provider tests.
 */
package iaik.ixsil.keyinfo.keyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import iaik.ixsil.exceptions.KeyStoreException;
import iaik.ixsil.init.IXSILInit;
import iaik.ixsil.stubs.IAIKKeyStoreProvider;

import java.io.File;
import java.io.InputStream;
import java.security.Key;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.spec.SecretKeySpec;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KeyStoreImplTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @BeforeClass
  public static void init() {
    IXSILInit.init();
    Security.addProvider(new IAIKKeyStoreProvider());
  }

  static X509Certificate aliceCertificate() throws Exception {
    try (InputStream in = KeyStoreImplTest.class.getResourceAsStream("/alice.crt")) {
      return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
    }
  }

  @Test
  public void findsKeysByAliasAndSubjectAfterSaveAndLoad() throws Exception {
    X509Certificate certificate = aliceCertificate();
    Key secretKey = new SecretKeySpec(new byte[16], "HmacSHA256");
    KeyStoreImpl created = new KeyStoreImpl();
    // Null file and password arguments create an empty store in memory, which entries can then be
    // added to.
    created.loadKeyStore(null, null, null, null);
    created.addKeyToStore("secret", secretKey, "keypass", null);
    created.addCertToStore("alice", certificate);
    String file = new File(folder.getRoot(), "store.p12").getPath();
    created.saveKeyStore(file, "storepass");

    KeyStoreImpl store = new KeyStoreImpl();
    store.loadKeyStore(file, "storepass", null, null);
    Key publicKey = certificate.getPublicKey();
    // A certificate entry is found by its alias, by the subject name string, and by "Alice", which
    // differs from both; each yields the public key, while an unknown name yields null.
    assertEquals(publicKey, store.getKey("alice"));
    assertEquals(publicKey, store.getKey(certificate.getSubjectDN().getName()));
    assertEquals(publicKey, store.getKey("Alice"));
    assertNull(store.getKey("Bob"));

    // A secret key entry cannot be read before setSecretKeyPassword; the KeyStore.07 cause is
    // wrapped in the thrown exception. Once the key password is set, the same key comes back.
    KeyStoreException noPassword = assertThrows(KeyStoreException.class, () -> store.getKey("secret"));
    assertEquals("KeyStore.07", ((KeyStoreException) noPassword.getWrappedThrowable()).getMessageId());
    store.setSecretKeyPassword("keypass");
    assertEquals(secretKey, store.getKey("secret"));

    // After deleteEntry the alias no longer finds the certificate.
    store.deleteEntry("alice");
    assertNull(store.getKey("alice"));
  }

  @Test
  public void reportsMissingStoreAndFile() {
    KeyStoreImpl store = new KeyStoreImpl();
    // A store that was never loaded refuses both reading and saving with KeyStore.02, while
    // loading a missing file gives KeyStore.01.
    assertEquals("KeyStore.02",
        assertThrows(KeyStoreException.class, () -> store.getKey("alice")).getMessageId());
    assertEquals("KeyStore.02",
        assertThrows(KeyStoreException.class, () -> store.saveKeyStore("x", "y")).getMessageId());
    assertEquals("KeyStore.01", assertThrows(KeyStoreException.class,
        () -> store.loadKeyStore("no/such/store.p12", "pass", null, null)).getMessageId());
  }
}
