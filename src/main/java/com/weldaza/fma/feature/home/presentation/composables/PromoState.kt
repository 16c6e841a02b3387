package com.weldaza.fma.feature.home.presentation.composables

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * A promo group's page: which of its [count] promos shows ([index]) and whether its caption is open ([expanded]).
 * [next] and [previous] turn to the next or previous group's page (the pager closes past either end);
 * [pause] restarts the page's progress at the promo shown.
 */
class PromoState(
  val count: Int = 0,
  next: () -> Unit = {},
  previous: () -> Unit = {},
  pause: () -> Unit = {},
) {
  private val nextGroup = next
  private val previousGroup = previous
  private val restartProgress = pause

  var index by mutableStateOf(0)
  var expanded by mutableStateOf(false)

  /** A tap on the promo's right half cuts it short: the group's next promo, after its last the next group. */
  fun pause() = if (index < count - 1) {
    index++
    restartProgress()
  } else nextGroup()

  /** A tap on the left half goes back: the group's previous promo, before its first the previous group. */
  fun resume() = if (index > 0) {
    index--
    restartProgress()
  } else previousGroup()

  /** A frame of the page's [progress] (each promo a [chunk] of it): shows the promo it has reached; at its end, the next group. */
  fun promoProgressFrame(chunk: Float, progress: Animatable<Float, AnimationVector1D>) {
    index = (progress.value / chunk).toInt().coerceAtMost(count - 1)
    if (progress.value >= 1f) nextGroup()
  }
}
