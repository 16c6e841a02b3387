/*
 * Supplies an anonymous install id kept in shared preferences under "UUID".
 */
package com.weldaza.fma.util

import android.content.SharedPreferences
import com.weldaza.fma.feature.common.preference.SharedPreferenceDelegate
import java.util.UUID

class UuidProvider(sharedPreferences: SharedPreferences,
                   preferenceFactory: SharedPreferenceDelegate.Factory = SharedPreferenceDelegate.DefaultSharedPreferenceDelegateFactory) : AnonymousIdProvider {
    /**
     * The random default is built once, when each instance is constructed.
     */
    private var uuid: String by preferenceFactory(sharedPreferences, "UUID", UUID.randomUUID().toString())

    override val anonymousId: String
        get() {
            // Write the value back so a newly generated id is kept
            val id = uuid
            // Storing the value persists a newly generated default, so later instances read the
            // same id.
            uuid = id
            return id
        }

    companion object
}
