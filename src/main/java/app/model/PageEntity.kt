/*
 * One slice of results plus a separately held total result count.
 */
package app.model

data class PageEntity<T>(
    val totalResultCount: Int,
    val results: List<T>
)
