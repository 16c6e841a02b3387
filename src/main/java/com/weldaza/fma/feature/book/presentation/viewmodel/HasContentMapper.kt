package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.arch.core.util.Function
import app.model.ClassEntity

/**
 * Maps whether the class entity has any description or prerequisite notes text
 */
class HasContentMapper : Function<ClassEntity?, Boolean> {
    override fun apply(data: ClassEntity?): Boolean {
        return data?.let {
            // Text made only of whitespace counts as no content; a null entity gives false.
            !it.description.isBlank() || !it.prerequisiteNotes.isBlank()
        } ?: false
    }
}
