package com.weldaza.fma.feature.home.presentation.composables

/**
 * Starts, pauses, resumes and restarts the pager's progress: [onRequestStart] (re)runs it from where it stopped,
 * [onRequestStop] stops it at the given progress; [progress] and [animationIsRunning] tell where it is.
 */
class ProgressDelegate(
  private val onRequestStart: () -> Unit,
  private val onRequestStop: (Float) -> Unit,
  private val progress: () -> Float,
  private val animationIsRunning: () -> Boolean,
) {
  fun start() = onRequestStart()

  /** Stops the running progress where it is, or runs it on from there. */
  fun setPaused(paused: Boolean) {
    if (paused && animationIsRunning()) onRequestStop(progress())
    else if (!paused && !animationIsRunning()) onRequestStart()
  }

  /** Runs the progress again from the start of the promo shown. */
  fun reset() {
    onRequestStop(0f)
    onRequestStart()
  }
}
