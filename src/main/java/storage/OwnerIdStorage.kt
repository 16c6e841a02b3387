package storage

interface OwnerIdStorage {
    fun saveOwnerId(ownerId: Int)
}
