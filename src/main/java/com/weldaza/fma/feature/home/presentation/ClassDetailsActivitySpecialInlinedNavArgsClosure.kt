package com.weldaza.fma.feature.home.presentation

import android.os.Bundle

// The arguments ClassDetailsActivity was started with (its intent's extras), as navArgs() reads them.
internal class ClassDetailsActivitySpecialInlinedNavArgsClosure(
  private val activity: ClassDetailsActivity,
) : () -> Bundle {
  override fun invoke(): Bundle =
    activity.intent?.extras ?: throw IllegalStateException("Activity $activity has null extras in ${activity.intent}")
}
