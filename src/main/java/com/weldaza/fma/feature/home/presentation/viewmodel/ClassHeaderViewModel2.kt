/*
 * Turns a posted ClassDetail into header LiveData. Each public field maps the private classDetails
 * holder, so they all refresh together after setClassDetails. shareClassText emits the current
 * class id through shareTextData, or null while no detail has been set.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import android.content.res.Resources
import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.reformfittrainingclub.R
import video.ClassDetail

class ClassHeaderViewModel2 : ViewModel() {

    private val shareText = SingleLiveEvent<String>()
    val shareTextData: LiveData<String> = shareText
    private val classDetails = MutableLiveData<ClassDetail>()

    val title: LiveData<String> = classDetails.map { it.className }

    val location: LiveData<String> = classDetails.map { it.category.name }

    val difficultyAttr: LiveData<Int> = classDetails.map { it.difficulty.id.toDifficultyAttr() }

    val description: LiveData<String> = classDetails.map { it.description.orEmpty() }

    /**
     * Only the instructor name goes into the list, so the separator never appears, and a blank
     * name yields an empty line.
     */
    val metaLine: LiveData<String> = classDetails.map {
        listOf(it.instructorName)
            .filter { text -> text.isNotBlank() }
            .joinToString(" • ")
    }

    val duration: LiveData<String> = classDetails.map {
        // The duration is read as seconds, so 2700 becomes "45:00" and 3700 becomes "1:01:40".
        DateUtils.formatElapsedTime(it.duration.toLong())
    }

    /**
     * Matches exact lowercase ids; any other id maps to Resources.ID_NULL.
     */
    private fun String.toDifficultyAttr(): Int = when (this) {
        "beginner" -> R.attr.videoDifficultyBeginner
        "intermediate" -> R.attr.videoDifficultyIntermediate
        "advanced" -> R.attr.videoDifficultyAdvanced
        "all_levels" -> R.attr.videoDifficultyAllLevels
        else -> Resources.ID_NULL
    }

    fun setClassDetails(entity: ClassDetail) {
        this.classDetails.postValue(entity)
    }

    fun shareClassText() {
        shareText.postValue(classDetails.value?.id)
    }
}
