package com.weldaza.fma.feature.video.domain.interactor

import playback.TimeRange
import app.model.Invokable

/**
 * Determines the interval for each video event based on the current position and the desired interval
 *
 * @param desiredInterval The desired interval for each video event
 * @param intervalTolerance The tolerance for the interval
 */
class IntervalCalculator(
    private val desiredInterval: Long = 1000,
    private val intervalTolerance: Long = 25
) : Invokable<TimeRange?, Long> {

    override fun invoke(params: TimeRange?): Long {
        if (params == null)
            return desiredInterval

        val startPosition = params.startMillis
        val endPosition = params.endMillis

        // The result is never below intervalTolerance, so a zero-length or inverted range still
        // gives a positive wait.
        return maxOf(
            if (startPosition <= 0) {
                desiredInterval
            } else if (startPosition < desiredInterval) {
                desiredInterval - startPosition
            } else {
                when {
                    endPosition - startPosition <= desiredInterval -> endPosition - startPosition
                    // This realigns to the next multiple. With the defaults, a start of 2300 gives
                    // 700, landing on 3000. A start within 25 of a multiple keeps the full
                    // interval.
                    startPosition % desiredInterval > intervalTolerance && startPosition % desiredInterval < desiredInterval - intervalTolerance -> desiredInterval - startPosition % desiredInterval
                    else -> desiredInterval
                }
            },
            intervalTolerance
        )
    }

    companion object
}
