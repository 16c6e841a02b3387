/*
 * Builds a stream of detail states for one class at one site by pairing the repository's class
 * details with its payment status, which is also stamped onto the class entity.
 */
package com.weldaza.fma.feature.book.domain.interactor

import app.request.ClassDetailsRequest as UserSelectionAdapter
import com.weldaza.fma.core.domain.ClassPaymentStatusType
import details.ClassDetailsState
import app.model.ClassEntity
import app.model.FlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import app.mapping3.withPaymentStatus
import app.favorites.ClassRepository

class GetClassDetailsState(
    private val classRepository: ClassRepository
) : FlowUseCase<UserSelectionAdapter, ClassDetailsState> {

    override fun invoke(param: UserSelectionAdapter?): Flow<ClassDetailsState> {
        if (param == null) throw IllegalArgumentException()
        // combine waits until both flows have emitted once, then re-emits on every new value from
        // either. A failing payment-status flow is replaced by a single UNKNOWN, but errors from
        // the details flow still reach the collector.
        return combine(
            classRepository.fetchClassDetails(param.classInstanceId, param.siteId),
            classRepository.fetchClassPaymentStatus(param.classInstanceId, param.siteId)
                .catch { emit(ClassPaymentStatusType.UNKNOWN) }
        ) { classEntity: ClassEntity, status: ClassPaymentStatusType ->
            val clazz = classEntity.withPaymentStatus(status)
            ClassDetailsState(clazz, status)
        }
    }
}
