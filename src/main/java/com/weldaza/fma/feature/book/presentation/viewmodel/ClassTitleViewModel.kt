/*
 * Exposes the location name of the last delivered location entity as the title.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.model.LocationEntity

class ClassTitleViewModel : ViewModel() {

    private val entity = MutableLiveData<LocationEntity>()

    val title = entity.map { it.locationName }

    fun setEntity(entity: LocationEntity) {
        this.entity.postValue(entity)
    }
}
