/*
 * Keeps one access token in SharedPreferences under a single key, stored as a string through the
 * given converter, and mirrors it in a state flow so observers see each save. The flow is seeded
 * by reading preferences when the instance is built, and saveToken commits synchronously before it
 * updates the flow.
 */
package com.weldaza.fma.core.feature.auth.data.cache.service

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.ContentFormat
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class PreferencesTokenStorage(
    private val preferences: SharedPreferences,
    private val tokenConverter: ContentFormat<String>,
    private val key: String,
) : TokenCacheService {
    private val tokenFlow = MutableStateFlow(getToken())
    override fun getToken(): AccessToken? {
        // Absent or blank entries both read as no token.
        if (preferences.contains(key) && preferences.getString(key, "")?.isNotBlank() == true) {
            val serializedToken = preferences.getString(key, "") ?: ""
            return tokenConverter.deserialize(serializedToken)
        }
        return null
    }

    @SuppressLint("ApplySharedPref")
    override fun saveToken(value: AccessToken?) {
        preferences.apply {
            if (value == null) {
                // Saving null removes the key, so a later getToken returns null.
                edit().remove(key).commit()
            } else {
                edit().putString(key, tokenConverter.serialize(value)).commit()
            }
        }
        tokenFlow.value = value
    }

    override fun getTokenFlow(): Flow<AccessToken?> {
        return tokenFlow
    }
}
