/*
 * Packages a suspend action that halts any running animation on the given progress Animatable; the
 * coroutine scope it receives is ignored.
 */
package com.weldaza.fma.feature.home.presentation.composables

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

internal class PromoPagerPromoPagerProgressDelegateClosure2x2x1(
    private val progress: Animatable<Float, AnimationVector1D>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        progress.stop()
    }
}
