package com.weldaza.fma.feature.profile

import android.net.Uri
import com.weldaza.fma.feature.profile.presentation.JoinLivestreamState
import kotlinx.coroutines.CoroutineScope

/**
 * Resolves a livestream URL with a nonce parameter appended and posts the result to the
 * ViewModel's livestream event channel as [JoinLivestreamState.Join].
 *
 * loadingEvent, if provided, is called with true before resolution and false after.
 */
internal class ProfileScheduleViewModelProcessLivestreamUrlClosure(
    private val loadingEvent: ((Boolean) -> Unit)?,
    private val model: ProfileScheduleViewModel,
    private val livestreamUrl: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The loading flag wraps URI building and posting, so callers can show progress while the
        // nonce URL is built.
        loadingEvent?.invoke(true)
        val linkURLwithNonce = model.buildUriWithNonce(livestreamUrl)
        model.mutableLivestreamEvent.postValue(
            JoinLivestreamState.Join(
                Uri.parse(linkURLwithNonce)
            )
        )
        // Called only after the Join event has been posted.
        loadingEvent?.invoke(false)
    }
}
