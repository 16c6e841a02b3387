/*
 * Exposes a class entity's prerequisite notes and description as rendered HTML, plus visibility
 * flags for each. All values are recomputed whenever the entity posted by setClassEntity is
 * delivered.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.model.ClassEntity

class ClassDetailViewModel2 : ViewModel() {

    private val classEntity = MutableLiveData<ClassEntity>()

    // Parsed twice so that escaped markup in the text is rendered as well
    val title: LiveData<CharSequence> = classEntity.map {
        val description =
            HtmlCompat.fromHtml(it.prerequisiteNotes, HtmlCompat.FROM_HTML_MODE_LEGACY)
        HtmlCompat.fromHtml(
            description.toString(),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

    val description: LiveData<CharSequence> = classEntity.map {
        val description = HtmlCompat.fromHtml(it.description, HtmlCompat.FROM_HTML_MODE_LEGACY)
        HtmlCompat.fromHtml(
            description.toString(),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

    /**
     * Blank checks use the raw strings, so markup that renders as empty text still counts as
     * present.
     */
    val hasDescription: LiveData<Boolean> = classEntity.map {
        it.description.isNotBlank()
    }

    val hasTitle: LiveData<Boolean> = classEntity.map {
        it.prerequisiteNotes.isNotBlank()
    }

    /**
     * Same LiveData instance as hasTitle, not a separate stream.
     */
    val titleVisible = hasTitle

    /**
     * True only when both raw strings are non-blank, e.g. notes "x" with a blank description give
     * false.
     */
    val hasTitleAndDescription: LiveData<Boolean> = classEntity.map {
        it.prerequisiteNotes.isNotBlank() && it.description.isNotBlank()
    }

    fun setClassEntity(classEntity: ClassEntity) {
        this.classEntity.postValue(classEntity)
    }
}
