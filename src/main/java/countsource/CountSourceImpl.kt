package countsource

import app.prefs.CountSource
import storage.OwnerIdStorage

/** The id of the studio's owner, as stored. */
class CountSourceImpl(private val ownerIdStorage: OwnerIdStorage) : CountSource {
    override fun invoke(param: Unit?): Int = ownerIdStorage.ownerId
}
