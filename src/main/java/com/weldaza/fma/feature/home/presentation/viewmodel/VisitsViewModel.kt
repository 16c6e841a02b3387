/*
 * Turns each posted NewVideos entity into one ClassHeaderViewModel2 per video and funnels their
 * share texts into message; refresh separately posts true to refreshing.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.weldaza.fma.core.functional.EventLiveData
import com.weldaza.fma.core.functional.SingleLiveEvent
import mapping.toCalendarEvent
import app.model.HomeItem.NewVideos

class VisitsViewModel : ViewModel() {
    private val entityInput = MutableLiveData<NewVideos>()
    val entity: LiveData<NewVideos> = entityInput
    /**
     * Computed lazily while items is observed, so messageSignal, declared below, is initialized
     * before this lambda first runs.
     */
    val items = entity.map { entity ->
        entity.videos.map {
            val event = it.toCalendarEvent()
            val calendarItem = ClassHeaderViewModel2()
            calendarItem.setClassDetails(event)
            // Each row's share text is reposted here, so a single observer of message receives
            // texts from every row.
            messageSignal.addSource(calendarItem.shareTextData) { message ->
                messageSignal.postValue(message)
            }
            return@map calendarItem
        }
    }

    private val refreshSignal = SingleLiveEvent<Boolean>()
    val refreshing: LiveData<Boolean> = refreshSignal

    private val messageSignal = EventLiveData<String>()
    val message: LiveData<String> = messageSignal

    fun setEntity(entity: NewVideos) {
        entityInput.postValue(entity)
    }

    fun refresh() {
        refreshSignal.postValue(true)
    }
}
