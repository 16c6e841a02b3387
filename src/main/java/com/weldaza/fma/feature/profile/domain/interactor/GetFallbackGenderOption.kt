/*
 * Builds one gender option for the selected location: id, name and both flags come from the
 * parameter, and the site id comes from the selected subscriber id.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import app.model.AsyncFunction
import app.model.GenderOptionEntity

class GetFallbackGenderOption(
    private val subscriberId: GetSelectedLocationSubscriberId
) : AsyncFunction<FallbackGenderOptionParam?, GenderOptionEntity> {
    override suspend fun invoke(param: FallbackGenderOptionParam?): GenderOptionEntity {
        // A null parameter is replaced by a FallbackGenderOptionParam built with its default
        // values.
        val paramValue = param ?: FallbackGenderOptionParam()
        val siteId = subscriberId.asSuspending().toInt()
        return GenderOptionEntity(
            paramValue.id,
            siteId,
            paramValue.name,
            paramValue.isActive,
            paramValue.isSystem
        )
    }
}
