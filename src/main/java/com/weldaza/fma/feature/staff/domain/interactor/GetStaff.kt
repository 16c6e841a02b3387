/*
 * Fetches staff details for the request's staff and site, and rejects a missing request.
 */
package com.weldaza.fma.feature.staff.domain.interactor

import app.favorites.StaffRepository
import app.model.AsyncFunction
import app.model.StaffEntity
import staff.StaffRequest

class GetStaff(
    private val staffRepository: StaffRepository,
) : AsyncFunction<StaffRequest, StaffEntity> {
    /**
     * A null param throws IllegalArgumentException, and getStaffInfo always gets null as its third
     * argument.
     */
    override suspend fun invoke(param: StaffRequest?): StaffEntity =
        param?.let { staffRepository.getStaffInfo(param.staffId, param.siteId, null) }
            ?: throw IllegalArgumentException()

}
