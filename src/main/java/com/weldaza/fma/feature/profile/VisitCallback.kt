/*
 * Receives a visit's rating result, stores it on the VisitEntity and redraws the matching part of
 * the schedule list.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.presentation.RatingState
import com.mindbodyonline.contracts.interfaces.TaskCallback
import app.model.RatingEntity
import app.model.VisitEntity

class VisitCallback internal constructor(
    private val entity: VisitEntity,
    private val position: Int?,
    private val fragment: ProfileScheduleFragment
) : TaskCallback<RatingEntity> {

    override fun onTaskComplete(result: RatingEntity?) {
        // A non-null result is wrapped in RatingState.Rated, and null maps to RatingState.None.
        entity.ratingState = result?.let(RatingState::Rated) ?: RatingState.None
        // A known position rebinds just that row, and a null position falls back to redrawing the
        // whole list.
        fragment.visitAdapter.let { adapter ->
            if (null != position) adapter.notifyItemChanged(position)
            else adapter.notifyDataSetChanged()
        }
    }
}
