package com.weldaza.fma.feature.book.presentation.viewmodel

import java.time.LocalDateTime

// Picks the start time at the given index, or null when the index is out of range.
internal class AppointmentDetailViewModelUserSelectedStartTimeClosure :
    suspend (Int, List<LocalDateTime>) -> LocalDateTime? {
    override suspend fun invoke(index: Int, startTimes: List<LocalDateTime>): LocalDateTime? {
        // getOrNull also returns null for negative indexes, so nothing here throws.
        return startTimes.getOrNull(index)
    }
}
