// Stand-in for Firebase Remote Config com.google.firebase.remoteconfig (no registry here serves it): in-memory, defaults-based.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ConcurrentHashMap

/** Config values by key; without a config server only the defaults are known, so fetching activates nothing new. */
class FirebaseRemoteConfig private constructor() {
    private val defaults = ConcurrentHashMap<String, String>()

    fun setDefaults(values: Map<String, Any>) {
        defaults.putAll(values.mapValues { it.value.toString() })
    }

    /** Completes with whether fetched values were activated. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getValue(key: String): FirebaseRemoteConfigValue = FirebaseRemoteConfigValue(defaults[key])

    fun getBoolean(key: String): Boolean = getValue(key).asBoolean()

    fun getString(key: String): String = getValue(key).asString()

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}

/** A config value; a missing one reads as false / "". */
class FirebaseRemoteConfigValue internal constructor(private val value: String?) {
    fun asBoolean(): Boolean = value?.lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    fun asString(): String = value.orEmpty()
}
