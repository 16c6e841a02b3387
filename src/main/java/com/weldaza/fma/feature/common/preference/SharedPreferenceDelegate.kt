/*
 * Keeps a String property in SharedPreferences. Factory lets callers create such delegates through
 * a replaceable function, and DefaultSharedPreferenceDelegateFactory builds this plain delegate.
 */
package com.weldaza.fma.feature.common.preference

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A String property kept in [preferences] under [key]. */
class SharedPreferenceDelegate(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: String,
) : ReadWriteProperty<Any?, String> {

    /**
     * A stored value wins. defaultValue is used only when the key is absent, and it is never
     * written back.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): String =
        preferences.getString(key, null) ?: defaultValue

    /**
     * apply() updates the in-memory preferences at once and writes to disk asynchronously.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) =
        preferences.edit().putString(key, value).apply()

    fun interface Factory {
        operator fun invoke(preferences: SharedPreferences, key: String, defaultValue: String): ReadWriteProperty<Any?, String>
    }

    object DefaultSharedPreferenceDelegateFactory : Factory {
        override fun invoke(preferences: SharedPreferences, key: String, defaultValue: String) =
            SharedPreferenceDelegate(preferences, key, defaultValue)
    }
}
