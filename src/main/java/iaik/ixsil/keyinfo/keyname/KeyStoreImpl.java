package iaik.ixsil.keyinfo.keyname;

import iaik.ixsil.exceptions.KeyStoreException;
import iaik.ixsil.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * Instances of this class hold in a protected attribute an instance of the key
 * store loaded/created. Before a key store can be used for searching for keys
 * it must be loaded using the
 * {@link #loadKeyStore(String, String, String, String)loadKeyStore(..)}
 * method.
 */
public class KeyStoreImpl implements KeyStoreInterface {

  /**
   * The default KeyStore type used by this class.
   */
  public static final String DEFAULT_KEYSTORE_TYPE_ = "IAIKKeyStore";

  /**
   * The default provider used by this class.
   */
  public static final String DEFAULT_PROVIDER_ = "IAIK";

  /**
   * A KeyStore holding the keys needed for creating XML signatures.
   */
  protected KeyStore keyStore_;
  /**
   * The password for accessing the secret keys in the KeyStore.
   */
  char[] secretKeyPassword_;

  /**
   * Loads the specified KeyStore from the local file system. If the KeyStore
   * file or the password is <i>null</i>, an empty KeyStore of the specified
   * type is created in memory.
   * <p>
   * 
   * @param keyStoreUri
   *            The key store file name. The key store file is loaded from the
   *            local file system. If this parameter is <i>null</i>, a new
   *            KeyStore with the specified type is created in memory. This
   *            KeyStore is not backed by a file.
   * @param keyStorePassword
   *            The password for accessing the key store file.
   * @param keyStoreType
   *            The type of KeyStore to return. If this parameter is
   *            <i>null</i>, then the default type of KeyStore is created
   *            defined by <code>DEFAULT_KEYSTORE_TYPE_</code>.
   * @param provider
   *            The name of the Provider used for creating the key store. If this
   *            parameter is <i>null</i> then the default provider defined by
   *            <code>DEFAULT_PROVIDER_</code> is used.
   * @exception KeyStoreException
   *                The key store file could not be found or the exception raised
   *                during the key store creation.
   */
  public void loadKeyStore(String keyStoreUri, String keyStorePassword,
      String keyStoreType, String provider) throws KeyStoreException {

    KeyStore ksKeyStore = null;

    if (null == keyStoreType) {
      keyStoreType = DEFAULT_KEYSTORE_TYPE_;
    }
    if (null == provider) {
      provider = DEFAULT_PROVIDER_;
    }

    try {
      ksKeyStore = KeyStore.getInstance(keyStoreType, provider);
      if (null != keyStoreUri && null != keyStorePassword) {
        File keyStoreFile = new File(keyStoreUri);
        if (false == keyStoreFile.exists()) {
          throw new KeyStoreException("KeyStore.01");
        }
        try (FileInputStream inputStream = new FileInputStream(keyStoreFile)) {
          ksKeyStore.load(inputStream, keyStorePassword
              .toCharArray());
        }
      } else {
        ksKeyStore.load(null, null);
      }
    } catch (Exception e) {
      throw new KeyStoreException("KeyStore.01", e);
    }

    keyStore_ = ksKeyStore;
  }

  /**
   * Stores the loaded or created KeyStore under the specified name into the file
   * system. This means, writes the (in-memory) created KeyStore with any (new)
   * entries into the specified file.
   * 
   * @param ksFileName
   *            The name of the file that contains the KeyStore.
   * @param ksPassword
   *            The password for accessing the KeyStore.
   * @exception KeyStoreException
   *                There is no KeyStore present in this KeyStore object or the
   *                exception raised while storing the key store.
   */
  public void saveKeyStore(String ksFileName, String ksPassword)
      throws KeyStoreException {
    if (null == keyStore_) {
      throw new KeyStoreException("KeyStore.02");
    }

    Utils.checkArgForNull(ksFileName, "name");
    Utils.checkArgForNull(ksPassword, "password");

    // write key store
    try (FileOutputStream outputStream = new FileOutputStream(ksFileName)) {
      keyStore_.store(outputStream, ksPassword.toCharArray());
    } catch (Exception e) {
      throw new KeyStoreException("KeyStore.03", e);
    }
  }

  /**
   * Adds the specified X.509 certificate to the KeyStore. If this entry alias
   * exists already, the X.509 certificate is overwritten.
   * 
   * @param entryAlias
   *            The (unique within this key store) name of the certificate to be
   *            added.
   * @param certificate
   *            This certificate to be added.
   * @exception KeyStoreException
   *                There is no KeyStore usable for this operation or the
   *                certificate could not be added to the key store.
   */
  public void addCertToStore(String entryAlias, Certificate certificate)
      throws KeyStoreException {

    if (null == keyStore_) {
      throw new KeyStoreException("KeyStore.02");
    }

    // test if valid arguments are given
    Utils.checkArgForNull(entryAlias, "alias");
    Utils.checkArgForNull(certificate, "certificate");

    // add certificate to key store
    try {
      keyStore_.setCertificateEntry(entryAlias, certificate);
    } catch (java.security.KeyStoreException e) {
      throw new KeyStoreException("KeyStore.04", e);
    }
  }

  /**
   * Adds the specified secret or private key and certificate chain to the
   * KeyStore. If this entry's alias exists already, it is overwritten by the new
   * entry.
   * 
   * @param entryAlias
   *            The (unique within this key store) name of the key entry to be
   *            added.
   * @param key
   *            This key to be added.
   * @param keyPassword
   *            The password for protecting the key.
   * @param certChain
   *            The certificates chain for the public key of the private or
   *            secret key; this parameter is <i>null</i> for secret keys
   *            (since they do not have certificate chains).
   * @exception KeyStoreException
   *                There is no KeyStore usable for this operation or the key
   *                could not be added to the key store.
   */
  public void addKeyToStore(String entryAlias, Key key, String keyPassword,
      Certificate[] certChain) throws KeyStoreException {
    if (null == keyStore_) {
      throw new KeyStoreException("KeyStore.02");
    }

    // test if valid arguments are given
    Utils.checkArgForNull(entryAlias, "alias");
    Utils.checkArgForNull(key, "key");
    Utils.checkArgForNull(keyPassword, "password");

    // add private key to key store
    try {
      keyStore_
          .setKeyEntry(entryAlias, key, keyPassword.toCharArray(), certChain);
    } catch (java.security.KeyStoreException e) {
      throw new KeyStoreException("KeyStore.05", e);
    }
  }

  /**
   * Deletes the entry identified by the specified <Code>entryAlias</Code>
   * from this key store.
   * 
   * @param entryAlias
   *            the alias name of the key entry to be removed.
   * @exception KeyStoreException
   *                There is no KeyStore usable for this operation or an error
   *                occured while deleting the entry.
   */
  public void deleteEntry(String entryAlias) throws KeyStoreException {

    if (null == keyStore_) {
      throw new KeyStoreException("KeyStore.02");
    }

    // test if valid arguments are given
    Utils.checkArgForNull(entryAlias, "alias");

    try {
      keyStore_.deleteEntry(entryAlias);
    } catch (java.security.KeyStoreException e) {
      throw new KeyStoreException("KeyStore.06", e);
    }
  }

  /**
   * Sets the password for unlocking the secret key in the key store.
   * 
   * @param secretKeyPassword
   *            the password for unlocking the secret key in the key store.
   */
  public void setSecretKeyPassword(String secretKeyPassword) {
    // check for null
    Utils.checkArgForNull(secretKeyPassword, "password");

    // set password
    secretKeyPassword_ = secretKeyPassword.toCharArray();
  }

  /**
   * Clears the secret key password setting all of its characters to the null
   * character.
   */
  public void clearSecretKeyPassword() {
    if (secretKeyPassword_ != null) {
      for (int i = 0; i < secretKeyPassword_.length; i++) {
        secretKeyPassword_[i] = '\u0000';
      }
    }
  }

  /**
   * Searches for a key with the given key name in the KeyStore and returns it.
   * This method first searches for entries with the given alias, then if
   * such an entry was not found it searches certificate entries for a certificate
   * with the given subject DName, or a subject DName that contains the given
   * key name.
   * 
   * @param keyName
   *            the name of the key to be retreived
   * @return the retreived Key.
   * @exception KeyStoreException
   *                There is no KeyStore usable for this operation or the
   *                excpetion while looking for key in the KeyStore.
   */
  public Key getKey(String keyName) throws KeyStoreException {

    if (null == keyStore_) {
      throw new KeyStoreException("KeyStore.02");
    }

    // test if valid argument
    Utils.checkArgForNull(keyName, "keyName");

    try {
      // test if alias exists in key store
      if (keyStore_.containsAlias(keyName)) {
        Certificate cert = keyStore_.getCertificate(keyName);
        if (cert != null) {
          return cert.getPublicKey();
        } else {
          // test for password
          if (secretKeyPassword_ == null) {
            throw new KeyStoreException("KeyStore.07");
          }
          // return secret key in key store
          return keyStore_.getKey(keyName, secretKeyPassword_);
        }
      } else {
        Enumeration e = keyStore_.aliases();
        // search certificate entries in store for subject name containing the
        // key name
        while (e.hasMoreElements()) {
          Certificate certificate = keyStore_.getCertificate((String) e.nextElement());
          if (!(certificate instanceof X509Certificate)) {
            continue;
          }
          X509Certificate cert = (X509Certificate) certificate;
          // get subject
          Principal subjectName = cert.getSubjectDN();
          if (subjectName.getName().equals(keyName)) {
            return cert.getPublicKey();
          }
          // test substring
          if (subjectName.toString().indexOf(keyName) >= 0) {
            return cert.getPublicKey();
          }
        }
      }
    } catch (Exception e) {
      throw new KeyStoreException("KeyStore.08", e);
    }
    return null;
  }

}
