/*
 * Stand-in for the security provider "IAIK" of the outside crypto toolkit,
 * which is not to be had here. It serves only the key store type
 * "IAIKKeyStore", handing it on to the JDK's PKCS12 key store, so that key
 * stores are really written and read. Register it with
 * java.security.Security.addProvider(new IAIKKeyStoreProvider()).
 */
package iaik.ixsil.stubs;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;

/**
 * A provider named "IAIK" whose key store "IAIKKeyStore" is a PKCS12 key store.
 */
public class IAIKKeyStoreProvider extends Provider {

  /**
   * Creates the provider with its one key store service.
   */
  public IAIKKeyStoreProvider() {
    super("IAIK", 1.0, "Stand-in: key store IAIKKeyStore backed by PKCS12");
    putService(new Service(this, "KeyStore", "IAIKKeyStore", "PKCS12", null, null) {
      public Object newInstance(Object constructorParameter) throws NoSuchAlgorithmException {
        Provider pkcs12Provider = Security.getProviders("KeyStore.PKCS12")[0];
        return pkcs12Provider.getService("KeyStore", "PKCS12").newInstance(constructorParameter);
      }
    });
  }

} // class IAIKKeyStoreProvider
