package com.weldaza.fma.feature.book.domain.interactor

import booking.UserSelectionAdapter
import com.weldaza.fma.core.domain.ClassPaymentStatusType
import details.ClassDetailsState
import app.model.ClassEntity
import app.model.FlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import app.mapping3.ClassMapper
import app.favorites.ClassRepository

class GetClassDetailsState(
    private val classRepository: ClassRepository
) : FlowUseCase<UserSelectionAdapter, ClassDetailsState> {

    override fun invoke(param: UserSelectionAdapter?): Flow<ClassDetailsState> {
        if (param == null) throw IllegalArgumentException()
        return combine(
            classRepository.fetchClassDetails(param.classId, param.programId),
            classRepository.fetchClassPaymentStatus(param.classId, param.programId)
                .catch { emit(ClassPaymentStatusType.UNKNOWN) }
        ) { classEntity: ClassEntity, status: ClassPaymentStatusType ->
            val clazz = ClassMapper.withPaymentStatus(classEntity, status)
            ClassDetailsState(clazz, status)
        }
    }
}
