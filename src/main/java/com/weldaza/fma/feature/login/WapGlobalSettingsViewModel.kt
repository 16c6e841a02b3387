/*
 * Exposes global settings from the location interactor as LiveData of Result2. The interactor is
 * invoked once, at construction. asLiveData starts collecting the mapped flow when the LiveData
 * first gets an active observer and stops a while after the last observer leaves.
 */
package com.weldaza.fma.feature.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.model.GlobalSettingsEntity
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.toComposeResult
import com.weldaza.fma.feature.location.domain.interactor.GetLocationInteractor

class WapGlobalSettingsViewModel(
    getWapGlobalSettings: GetLocationInteractor
) : ViewModel() {
    val  wapGlobalSettings: LiveData<Result2<GlobalSettingsEntity>> = getWapGlobalSettings()
        .toComposeResult()
        .asLiveData(viewModelScope.coroutineContext)
}
