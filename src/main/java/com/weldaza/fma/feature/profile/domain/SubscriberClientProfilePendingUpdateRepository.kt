package com.weldaza.fma.feature.profile.domain

import com.weldaza.fma.feature.profile.presentation.PendingLiabilityWaiverSignature
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import kotlinx.coroutines.flow.StateFlow

/** The profile edits not sent yet, and the waiver signatures waiting for a client profile. */
interface SubscriberClientProfilePendingUpdateRepository {
    fun getPendingState(): StateFlow<SubscriberClientProfileEditorState>

    fun observePendingUpdate(): StateFlow<SubscriberClientProfileEditorState>

    suspend fun setPendingState(state: SubscriberClientProfileEditorState)

    suspend fun store(signature: PendingLiabilityWaiverSignature)

    /** Returns once the writes started before it are done. */
    suspend fun awaitPendingUpdates()

    suspend fun clear()
}
