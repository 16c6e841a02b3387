/*
 * Cancels a visit by routing it, according to its program type, to one of three injected cancel
 * functions and returning that function's Flow<Boolean>. Class and enrollment visits go to
 * waitlist or class cancellation depending on isWaitlisted, and appointments go to appointment
 * cancellation. A null visit throws IllegalArgumentException.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.booking.ext.isWaitlisted
import app.mapping3.toVisitReference
import app.mapping3.toVisitWithPayment
import app.mapping3.toVisitKey
import app.model.FlowUseCase
import app.model.VisitEntity
import com.mindbodyonline.domain.ProgramType
import kotlinx.coroutines.flow.Flow

class CancelVisitUseCase(
    private val cancelClass: CancelClass,
    private val cancelWaitlist: CancelWaitlist,
    private val cancelAppointment: CancelAppointment
) : FlowUseCase<VisitEntity, Boolean> {

    private fun cancelClassOrWaitlistVisit(visitEntity: VisitEntity): Flow<Boolean> =
        if (visitEntity.isWaitlisted()) {
            cancelWaitlist(visitEntity.toVisitWithPayment())
        } else {
            cancelClass(visitEntity.toVisitReference())
        }

    private fun cancelAppointmentVisit(visitEntity: VisitEntity): Flow<Boolean> =
        cancelAppointment(visitEntity.toVisitKey())

    override fun invoke(param: VisitEntity?): Flow<Boolean> {
        if (param == null) {
            throw IllegalArgumentException()
        }
        // ENROLLMENT shares the class path, and any other program type reaches else and throws
        // NotImplementedError before a flow is built.
        return when (param.programType) {
            ProgramType.CLASS, ProgramType.ENROLLMENT -> cancelClassOrWaitlistVisit(visitEntity = param)
            ProgramType.APPOINTMENT -> cancelAppointmentVisit(visitEntity = param)
            else -> throw NotImplementedError()
        }
    }
}
