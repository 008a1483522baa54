package iaik.ixsil.keyinfo.keyname;

import iaik.ixsil.exceptions.KeyStoreException;

import java.security.Key;

/**
 * Interface for key stores from which keys are retrieved by their name.
 */
public interface KeyStoreInterface {

  /**
   * Searches for a key with the given key name and returns it.
   *
   * @param keyName the name of the key to be retrieved.
   * @return the retrieved key, or <i>null</i> if no key was found.
   * @exception KeyStoreException
   *                An error occurred while searching for the key.
   */
  public Key getKey(String keyName) throws KeyStoreException;

} // interface KeyStoreInterface
