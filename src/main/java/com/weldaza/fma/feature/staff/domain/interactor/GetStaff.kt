package com.weldaza.fma.feature.staff.domain.interactor

import app.favorites.StaffRepository
import app.model.AsyncFunction
import app.model.StaffEntity
import staff.StaffRequest

internal class GetStaff(
    private val staffRepository: StaffRepository,
) : AsyncFunction<StaffRequest, StaffEntity> {
    override suspend fun invoke(param: StaffRequest?): StaffEntity =
        param?.let { staffRepository.getStaffInfo(param.studioId, param.token, null) }
            ?: throw IllegalArgumentException()

}
