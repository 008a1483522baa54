package iaik.ixsil.core;

/**
 * Holds the parameters that are used when resolving URI references.
 */
public class URIResolverParameters {

} // class URIResolverParameters
