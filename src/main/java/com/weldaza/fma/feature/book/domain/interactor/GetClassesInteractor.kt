/*
 * Fetches the class list through the class repository and returns it as is; the Unit input is
 * ignored and may be null.
 */
package com.weldaza.fma.feature.book.domain.interactor

import app.model.AsyncFunction
import app.model.UserCalendarEntity
import app.favorites.ClassRepository

class GetClassesInteractor(private val classRepository: ClassRepository) : AsyncFunction<Unit, List<UserCalendarEntity>> {

    override suspend fun invoke(model: Unit?): List<UserCalendarEntity> {
        return classRepository.getClassList()
    }
}
