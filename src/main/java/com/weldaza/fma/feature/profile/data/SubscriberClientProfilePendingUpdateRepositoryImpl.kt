/*
 * Holds one editor state in a StateFlow beside a list of waiver signatures. Every write goes
 * through one Mutex, so setting, storing, flushing and clearing never interleave, while readers
 * collect the flow without locking. A flush does nothing when every field is unset, throws when
 * the state is not valid, and otherwise waits for the upload before resetting.
 */
package com.weldaza.fma.feature.profile.data

import com.weldaza.fma.feature.profile.domain.SubscriberClientProfilePendingUpdateRepository
import com.weldaza.fma.feature.profile.presentation.PendingLiabilityWaiverSignature
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keeps the pending profile edits in memory for as long as the app runs; [awaitPendingUpdates] sends checked
 * edits to the studio ([upload]) and drops them once sent.
 */
class SubscriberClientProfilePendingUpdateRepositoryImpl(
    private val upload: suspend (SubscriberClientProfileEditorState) -> Unit = {},
) : SubscriberClientProfilePendingUpdateRepository {

    // Starts as the all-unset default, so awaitPendingUpdates returns at once until
    // setPendingState has run.
    private val pendingState = MutableStateFlow(SubscriberClientProfileEditorState())
    private val signatures = mutableListOf<PendingLiabilityWaiverSignature>()
    // This Mutex is not reentrant, so upload must not call back into these locked methods of the
    // same instance, or it waits forever.
    private val writes = Mutex()

    override fun getPendingState(): StateFlow<SubscriberClientProfileEditorState> = pendingState

    // Returns the very same flow as getPendingState.
    override fun observePendingUpdate(): StateFlow<SubscriberClientProfileEditorState> = pendingState

    override suspend fun setPendingState(state: SubscriberClientProfileEditorState) = writes.withLock {
        pendingState.value = state
    }

    override suspend fun store(signature: PendingLiabilityWaiverSignature) = writes.withLock {
        signatures.add(signature)
        // Makes the locked block yield Unit instead of the Boolean from add.
        Unit
    }

    override suspend fun awaitPendingUpdates() = writes.withLock {
        val state = pendingState.value
        if (state.isUnset()) return@withLock
        check(state.validationState == SubscriberClientProfileEditorState.ValidationState.VALID) { "The profile has invalid fields" }
        // If upload throws, the reset below is skipped and the edits stay pending for another
        // attempt.
        upload(state)
        pendingState.value = SubscriberClientProfileEditorState()
    }

    // Drops the signatures and the editor state together under one lock, so no flush sees half of
    // a clear.
    override suspend fun clear() = writes.withLock {
        signatures.clear()
        pendingState.value = SubscriberClientProfileEditorState()
    }
}
