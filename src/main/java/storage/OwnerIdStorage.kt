/*
 * Keeps an integer owner id that can be read and saved.
 */
package storage

interface OwnerIdStorage {
    val ownerId: Int

    fun saveOwnerId(ownerId: Int)
}
