package com.weldaza.fma.feature.profile.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.fma.feature.profile.domain.PendingProfileUpdateActor
import com.weldaza.fma.feature.profile.domain.ProfileIntention as PendingProfileChangeIntention
import app.model.AsyncFunction

@StabilityInferred(parameters = 0)
class SubmitPendingProfileChangeIntention(
    private val pendingProfileUpdateActorFactory: PendingProfileUpdateActor.Factory
) : AsyncFunction<PendingProfileChangeIntention?, Unit> {

    private var actor: PendingProfileUpdateActor? = null
    /**
     * Creates the actor on first use and reuses it until reset() or a Reset intention clears the
     * field.
     */
    private fun getOrCreateActor(): PendingProfileUpdateActor {
        return actor ?: kotlin.run {
            val newActor = pendingProfileUpdateActorFactory.create()
            actor = newActor
            newActor
        }
    }

    // Sends a reset to the current actor, if any, and discards it.
    fun reset() {
        val actor = this.actor
        if (actor != null) {
            actor.sendIntention(PendingProfileChangeIntention.Reset)
        }
        this.actor = null
    }

    override suspend fun invoke(param: PendingProfileChangeIntention?) {
        // A null intention is ignored and creates no actor.
        val param = param ?: return

        // Ensure that only one actor exists.
        val actor = getOrCreateActor()
        // This suspends until the actor accepts the intention, while reset() uses the
        // non-suspending sendIntention.
        actor.sendIntentionSuspending(param)

        // A reset discards the actor so that a new one is created on next use.
        if (param is PendingProfileChangeIntention.Reset) {
            this.actor = null
        }
    }
}
