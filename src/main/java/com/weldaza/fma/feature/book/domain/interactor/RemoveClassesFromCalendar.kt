/*
 * Removes from the calendar, through the class repository, the classes carried in the result field
 * of a validation result.
 */
package com.weldaza.fma.feature.book.domain.interactor

import app.model.AsyncFunction
import params.ValidationResult
import app.favorites.ClassRepository

class RemoveClassesFromCalendar(private val classRepository: ClassRepository) : AsyncFunction<ValidationResult?, Unit> {

    override suspend fun invoke(addABookedClassToFavoriteModel: ValidationResult?) {
        // A null argument throws IllegalArgumentException before the repository is touched.
        val addABookedClassToFavoriteModel1 = addABookedClassToFavoriteModel ?: throw IllegalArgumentException()
        val classList = addABookedClassToFavoriteModel1.result
        classRepository.removeClassesFromCalendar(classList)
    }
}
