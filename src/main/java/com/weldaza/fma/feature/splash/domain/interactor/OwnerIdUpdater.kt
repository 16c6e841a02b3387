package com.weldaza.fma.feature.splash.domain.interactor

import storage.OwnerIdStorage
import app.model.Invokable

class OwnerIdUpdater(
    private val ownerIdStorage: OwnerIdStorage
    ): Invokable<Map<String, String>?> {

    override operator fun invoke(param: Map<String, String>?) {
        param?.get("ownerId")?.run {
            bi.a.a_4.a("Updating Owner ID with $this")
            ownerIdStorage.saveOwnerId(this.toInt())
        }
    }

    companion object
}
