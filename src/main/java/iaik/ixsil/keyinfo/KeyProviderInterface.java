package iaik.ixsil.keyinfo;

import iaik.ixsil.core.URIResolverParameters;
import iaik.ixsil.exceptions.KeyProviderException;

import java.security.Key;

import org.w3c.dom.Element;

/**
 * Interface for key providers. A key provider creates the subelements of the
 * KeyInfo element of a signature when signing, and provides the verifier key
 * from these subelements when verifying.
 */
public interface KeyProviderInterface {

  /**
   * Sets the parameters used for resolving URI references.
   *
   * @param resolverParams
   *            the parameters used for resolving URI references.
   */
  public void setURIResolverParameters(URIResolverParameters resolverParams);

  /**
   * Creates the KeyInfo subelements for signature creation.
   *
   * @return the KeyInfo subelements; an empty array if there are none.
   * @exception KeyProviderException
   *                The subelements could not be created.
   */
  public Element[] getKeyInfoSubelements() throws KeyProviderException;

  /**
   * Sets the KeyInfo subelements read from a signature for signature
   * verification.
   *
   * @param keyInfoSubelements
   *            the KeyInfo subelements.
   * @exception KeyProviderException
   *                The subelements could not be read.
   */
  public void setKeyInfoSubelements(Element[] keyInfoSubelements)
      throws KeyProviderException;

  /**
   * Returns the key for signature verification.
   *
   * @return the verifier key.
   * @exception KeyProviderException
   *                The verifier key could not be provided.
   */
  public Key getVerifierKey() throws KeyProviderException;

  /**
   * Sets the key for signature verification.
   *
   * @param key
   *            the verifier key.
   */
  public void setVerifierKey(Key key);

} // interface KeyProviderInterface
