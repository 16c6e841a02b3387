/*
 * Runs profile edit intentions through one actor coroutine on the IO dispatcher and collects field
 * updates into a pending profile state kept in the repository. Each Update is added to
 * pendingUpdates and schedules a delayed job that applies a copy of that list, and the jobs are
 * chained so they run one after another. Flush waits for that chain, applies what is left, merges
 * the result with the editor state and stores it after strict validation. Fetch waits for the
 * repository's pending updates and answers its callback from the selected profile. Close waits for
 * the chain and clears everything before closing the channel.
 */
package com.weldaza.fma.feature.profile.domain

import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.feature.profile.domain.interactor.GetProfileType
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.ValidatedValue
import com.weldaza.fma.feature.profile.presentation.mapper.mergeWithPending
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.weldaza.fma.feature.profile.domain.ProfileIntention
import profile.ProfileState
import java.time.LocalDate

class PendingProfileUpdateActor(
    private val subscriberClientProfilePendingUpdateRepository: SubscriberClientProfilePendingUpdateRepository,
    dispatcherProvider: DispatcherProvider,
    private val validator: ProfileEditorValidator,
    private val getSelectedSubscriberClientProfileEditorState: GetSelectedSubscriberClientProfileEditorState,
    private val getSelectedUserProfileType: GetProfileType,
    private val getSelectedSubscriberClientProfile: GetSelectedSubscriberClientProfile,
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
    private val throttleMillis: Long
) {

    private val scope: CoroutineScope = CoroutineScope(dispatcherProvider.getIOContext())
    private val pendingUpdates = mutableListOf<ProfileIntention.Update>()
    /**
     * The most recently launched delayed run. Each run joins the one before it, so once this one
     * finishes, all earlier runs have finished too.
     */
    private var job: Job? = null

    /**
     * Only this coroutine changes pendingUpdates and job, because intentions are handled one at a
     * time in the order they arrive; the jobs it launches work on copies.
     */
    private val intentionChannel = scope.actor<ProfileIntention> {
        for (action in channel) {
            when (action) {
                is ProfileIntention.Update -> {
                    // pendingUpdates is cleared only by Flush and Close, so it holds every Update
                    // since the last of these.
                    pendingUpdates.add(action)
                    delayExecuteUpdates()
                }

                ProfileIntention.Flush -> {
                    job?.join()
                    if (pendingUpdates.isNotEmpty()) {
                        executeUpdates(pendingUpdates)
                    }
                    pendingUpdates.clear()
                    // Merge the current editor state with the pending one and store it validated
                    val pendingState = subscriberClientProfilePendingUpdateRepository.getPendingState().value
                    val editorState = getSelectedSubscriberClientProfileEditorState().mergeWithPending(pendingState)
                    // Strict validation with the selected profile type happens only here; delayed
                    // runs store their result without validating.
                    subscriberClientProfilePendingUpdateRepository.setPendingState(
                        validator.validateProfile(
                            editorState,
                            ProfileFieldValidator.ValidationMode.STRICT,
                            getSelectedUserProfileType()
                        )
                    )
                }

                is ProfileIntention.Fetch -> {
                    try {
                        // While this suspends, no other intention is processed, because the actor
                        // loop is sequential.
                        subscriberClientProfilePendingUpdateRepository.awaitPendingUpdates()
                        val cacheProfile = getSelectedSubscriberClientProfile()

                        when (cacheProfile) {
                            is ProfileState.Available -> action.callback.complete(cacheProfile.profile)
                            // A profile that is still loading counts as missing and fails the
                            // callback with DataNotFoundException.
                            ProfileState.Loading -> action.callback.completeExceptionally(
                                DataNotFoundException("No subscriber client profile was created")
                            )
                            is ProfileState.Error -> action.callback.completeExceptionally(cacheProfile.throwable)
                        }

                    } catch (ex: Throwable) {
                        // Any failure, including one from awaitPendingUpdates, goes to the
                        // callback instead of ending the actor loop.
                        action.callback.completeExceptionally(ex)
                    }

                }

                ProfileIntention.Close -> {
                    // Lets scheduled runs finish first, so none of them writes a pending state
                    // after the repository has been cleared.
                    job?.join()
                    pendingUpdates.clear()
                    subscriberClientProfilePendingUpdateRepository.clear()
                    // Closing the actor's channel ends its loop, and the channel then accepts no
                    // new intentions.
                    channel.close()
                }
            }
        }
    }

    /**
     * Schedules one run per Update instead of cancelling earlier runs. With throttleMillis 500 and
     * updates A then B sent together, the first job applies [A] after 500 ms; the second waits for
     * it, waits 500 ms more, then applies [A, B] to the state the first one stored.
     */
    private suspend fun delayExecuteUpdates() {
        val previous = job
        // Copies the list because the actor keeps adding to and clearing pendingUpdates while this
        // job waits.
        val updates = pendingUpdates.toList()
        job = scope.launch {
            // Waiting on the previous job keeps runs in order, so the latest copy is written last.
            previous?.join()
            delay(throttleMillis)
            executeUpdates(updates)
        }
    }

    private suspend fun executeUpdates(updates: List<ProfileIntention.Update>) {
        // Builds on the repository's pending state and falls back to the selected editor state
        // when nothing is pending yet.
        var profileDataState = subscriberClientProfilePendingUpdateRepository.getPendingState().value
        if (profileDataState.isUnset()) {
            profileDataState = getSelectedSubscriberClientProfileEditorState()
        }

        // Updates apply in the order received, each one to the result of the one before.
        updates.forEach { action ->
            profileDataState = action.applyTo(profileDataState)
        }

        val custodianBirthdate = profileDataState.custodianBirthdate
        // When the custodian birthdate is still unvalidated and getRequiredSubscriberProfileFields
        // reports false, birthdate is replaced with Unset holding LocalDate.MAX.
        if (custodianBirthdate is ValidatedValue.UnvalidatedField<*>) {
            val isCustodianFieldRequired = getRequiredSubscriberProfileFields().state
            if (isCustodianFieldRequired.not()) {
                profileDataState = profileDataState.copy(
                    birthdate = ValidatedValue.Unset(LocalDate.MAX)
                )
            }
        }

        subscriberClientProfilePendingUpdateRepository.setPendingState(profileDataState)
    }

    /**
     * Does not suspend, and the result of trySend is discarded, so the caller is not told whether
     * the actor took the intention.
     */
    fun sendIntention(intention: ProfileIntention) {
        intentionChannel.trySend(intention)
    }

    /**
     * Suspends until the actor accepts the intention, and throws if the channel is already closed.
     */
    suspend fun sendIntentionSuspending(intention: ProfileIntention) {
        intentionChannel.send(intention)
    }

    /**
     * Each create call returns a new actor with its own scope, update list and job, while all of
     * them share the given repository. throttleMillis defaults to 500 ms.
     */
    class Factory(
        private val subscriberClientProfilePendingUpdateRepository: SubscriberClientProfilePendingUpdateRepository,
        private val dispatcherProvider: DispatcherProvider,
        private val validator: ProfileEditorValidator,
        private val getSelectedSubscriberClientProfileEditorState: GetSelectedSubscriberClientProfileEditorState,
        private val getSelectedUserProfileType: GetProfileType,
        private val getSelectedSubscriberClientProfile: GetSelectedSubscriberClientProfile,
        private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
        private val throttleMillis: Long = 500
    ) {

        fun create(): PendingProfileUpdateActor {
            return PendingProfileUpdateActor(
                subscriberClientProfilePendingUpdateRepository,
                dispatcherProvider,
                validator,
                getSelectedSubscriberClientProfileEditorState,
                getSelectedUserProfileType,
                getSelectedSubscriberClientProfile,
                getRequiredSubscriberProfileFields,
                throttleMillis
            )
        }
    }
}
