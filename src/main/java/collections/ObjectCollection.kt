/*
 * Abstract base for read-only collections whose elements are typed as Any.
 */
package collections

public abstract class ObjectCollection : Collection<Any>
