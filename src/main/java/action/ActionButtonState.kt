package action

import app.model.CancellabilityStatus

/** The action a visit's button offers, and the button's [label]; [None] hides the button. */
sealed class ActionButtonState {
  abstract val label: String

  data class Cancel(val cancellabilityStatus: CancellabilityStatus?, override val label: String) : ActionButtonState()

  data class Rate(override val label: String) : ActionButtonState()

  data class Review(override val label: String) : ActionButtonState()

  data class Livestream(val livestreamUrl: String, override val label: String) : ActionButtonState()

  object None : ActionButtonState() {
    override val label: String = ""
  }
}
