package com.weldaza.fma.feature.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Whether the bottom navigation bar is shown; screens such as the video player hide it. */
class BottomNavigationState : ViewModel() {
    private val visibility = MutableLiveData(true)
    val navigationVisibility: LiveData<Boolean> = visibility

    fun showNavigationBar(show: Boolean) {
        visibility.value = show
    }
}
