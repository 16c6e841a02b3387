/*
 * Holds one welcome message and derives its body and title as LiveData that follow each new
 * message.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.model.HomeItem.WelcomeMessage

class ItemDetailViewModel : ViewModel() {
    val entity = MutableLiveData<WelcomeMessage>()
    val name: LiveData<String> = entity.map { it.body }
    val title: LiveData<String> = entity.map { it.title }

    /**
     * postValue allows calls from any thread, with delivery deferred.
     */
    fun setEntity(entity: WelcomeMessage) {
        this.entity.postValue(entity)
    }
}
