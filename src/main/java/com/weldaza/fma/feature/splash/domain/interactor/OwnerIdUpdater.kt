/*
 * Saves the owner id found under the "ownerId" key of a string map into OwnerIdStorage.
 */
package com.weldaza.fma.feature.splash.domain.interactor

import logging.Logger
import storage.OwnerIdStorage
import app.model.Invokable

class OwnerIdUpdater(
    private val ownerIdStorage: OwnerIdStorage
    ): Invokable<Map<String, String>, Unit> {

    override operator fun invoke(param: Map<String, String>?) {
        // A null map or a missing key does nothing. A value that isn't a decimal integer makes
        // toInt throw.
        param?.get("ownerId")?.run {
            Logger.log("Updating Owner ID with $this")
            ownerIdStorage.saveOwnerId(this.toInt())
        }
    }

    companion object
}
