/*
 * Defines the fetch source options that repository methods take: a live source, a remote source,
 * and a cached source with a skipCaching flag.
 */
package app.favorites

sealed class FetchSource {
    object LiveSource : FetchSource()

    object RemoteSource : FetchSource()

    /**
     * Open so that CachedDefaultSource can extend it; skipCaching defaults to false.
     */
    open class CachedSource(val skipCaching: Boolean = false): FetchSource()

    /** A [CachedSource] with `skipCaching` turned off. **/
    object CachedDefaultSource : CachedSource()

    typealias Live = LiveSource

    typealias Remote = RemoteSource
}
