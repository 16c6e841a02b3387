/*
 * fire posts true to a SingleLiveEvent, which observers read through the read-only triggered view;
 * the value is always true.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.functional.SingleLiveEvent

class SignalViewModel : ViewModel() {
    private val trigger = SingleLiveEvent<Boolean>()
    val triggered: LiveData<Boolean> = trigger

    fun fire() {
        trigger.postValue(true)
    }
}
