/*
 * Creates the preference-backed storages for the selected gym and the studio owner, plus the site
 * settings provider. Each storage is an anonymous object over its own private SharedPreferences
 * file, using the key passed in.
 */
package com.weldaza.fma.core.di

import android.app.Application
import android.content.Context
import com.weldaza.reformfittrainingclub.R
import dataservice.MbDataService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import remote.service.EndpointProvider
import sitesettings.SiteSettingsProvider
import storage.GymIdStorage
import storage.OwnerIdStorage

/** The selected gym's id under [gymIdKey] (-1 while none is selected). */
fun provideGymIdStorage(context: Context, gymIdKey: String): GymIdStorage = object : GymIdStorage {
    private val preferences = context.getSharedPreferences("bma.gym_id.storage", Context.MODE_PRIVATE)
    // Seeded once from preferences, so observers get the stored id, or -1, immediately.
    private val flow = MutableStateFlow(preferences.getLong(gymIdKey, -1L))

    override var gymId: Long
        get() = flow.value
        set(value) {
            // apply() writes to disk asynchronously but the flow is updated right after, so gymId
            // and observers see the new value at once; setting an equal id does not re-emit, since
            // StateFlow skips equal values.
            preferences.edit().putLong(gymIdKey, value).apply()
            flow.value = value
        }

    override fun observeGymId(): Flow<Long> = flow
}

/** The studio owner's id under [ownerIdKey]; the app's own owner until a push message names another. */
fun provideOwnerIdStorage(context: Context, ownerIdKey: String): OwnerIdStorage = object : OwnerIdStorage {
    private val preferences = context.getSharedPreferences("bma.owner_id.storage", Context.MODE_PRIVATE)

    // Read on every access, so a saved id takes effect at once; until saveOwnerId runs, the
    // R.integer.owner_id resource is the fallback.
    override val ownerId: Int get() = preferences.getInt(ownerIdKey, context.resources.getInteger(R.integer.owner_id))

    override fun saveOwnerId(ownerId: Int) = preferences.edit().putInt(ownerIdKey, ownerId).apply()
}

/**
 * The endpoint is read once here and stays fixed for this provider's lifetime.
 */
fun provideSiteSettingsProvider(endpointProvider: EndpointProvider, context: Application, appSettingsProvider: MbDataService) =
    SiteSettingsProvider(endpointProvider.getEndpoint(), context, appSettingsProvider)
