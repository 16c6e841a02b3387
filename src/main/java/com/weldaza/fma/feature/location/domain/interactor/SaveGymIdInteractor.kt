/*
 * Stores a gym id in GymIdStorage, and invoke simply forwards to saveGymId, so both paths treat
 * null alike.
 */
package com.weldaza.fma.feature.location.domain.interactor

import app.model.Invokable
import storage.GymIdStorage

class SaveGymIdInteractor(
    private val gymIdStorage: GymIdStorage,
) : Invokable<Long, Unit> {

    fun saveGymId(gymId: Long?) {
        // A missing gym id is stored as -1
        gymIdStorage.gymId = gymId ?: -1L
    }

    override fun invoke(params: Long?) {
        saveGymId(params)
    }
}
