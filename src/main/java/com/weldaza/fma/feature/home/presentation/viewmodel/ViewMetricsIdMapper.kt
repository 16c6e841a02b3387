/*
 * Maps true to the view_metrics_action_button resource id and false to -1.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.arch.core.util.Function
import com.weldaza.reformfittrainingclub.R

class ViewMetricsIdMapper : Function<Boolean, Int> {
    override fun apply(input: Boolean): Int =
        if (input) R.id.view_metrics_action_button else -1
}
