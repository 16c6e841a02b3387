/*
 * Returns the current time at the UTC offset; the Unit argument, whether null or not, is ignored.
 */
package com.weldaza.fma.feature.video.domain.interactor

import java.time.ZoneOffset
import java.time.ZonedDateTime
import app.model.Invokable

class CurrentUtcTimeProvider : Invokable<Unit, ZonedDateTime> {
    override fun invoke(param: Unit?): ZonedDateTime {
        return ZonedDateTime.now(ZoneOffset.UTC)
    }
}
