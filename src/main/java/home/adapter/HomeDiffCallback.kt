/*
 * Tells a RecyclerView's DiffUtil whether two home-screen view models stand for the same row and
 * whether that row must be rebound. Row identity is decided by runtime class alone, so each view
 * model class acts as a single row. Content equality then compares a few fields, chosen per class,
 * from each model's current held value. Any class not listed always counts as unchanged.
 */
package home.adapter

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DiffUtil
import app.model.HomeItem.NewVideos
import app.model.HomeItem.UpcomingClasses
import app.model.HomeItem.WelcomeMessage
import com.weldaza.fma.feature.home.presentation.viewmodel.ItemDetailViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.LastVisitViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassesViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.VisitsViewModel

class HomeDiffCallback : DiffUtil.ItemCallback<ViewModel>() {
    override fun areItemsTheSame(oldItem: ViewModel, newItem: ViewModel): Boolean {
        // Any two models of the same class count as one row, e.g. an old and a new
        // NextVisitViewModel, so DiffUtil updates that row in place instead of removing one and
        // inserting the other.
        return oldItem::class == newItem::class
    }

    override fun areContentsTheSame(oldItem: ViewModel, newItem: ViewModel): Boolean {
        // DiffUtil only calls this after areItemsTheSame returned true, which is why each branch
        // below can cast newItem to oldItem's class.
        return when (oldItem) {
            is ItemDetailViewModel -> {
                newItem as ItemDetailViewModel

                // A null entity value gives a null title and body, so two models with no welcome
                // message compare as equal.
                val oldTitle = (oldItem.entity.value as WelcomeMessage?)?.title
                val oldBody = (oldItem.entity.value as WelcomeMessage?)?.body

                val newTitle = (newItem.entity.value as WelcomeMessage?)?.title
                val newBody = (newItem.entity.value as WelcomeMessage?)?.body

                return oldTitle == newTitle && oldBody == newBody
            }
            is NextVisitViewModel -> {
                newItem as NextVisitViewModel
                // Only the visit id and the two states are compared, so a change in any other
                // visit field does not trigger a rebind.
                oldItem.getVisitState().value?.visitId == newItem.getVisitState().value?.visitId &&
                        oldItem.getVisitState().value?.spotReservationState == newItem.getVisitState().value?.spotReservationState &&
                        oldItem.getVisitState().value?.enrollmentState == newItem.getVisitState().value?.enrollmentState
            }
            is LastVisitViewModel -> {
                newItem as LastVisitViewModel
                oldItem.lastVisit.value?.id == newItem.lastVisit.value?.id &&
                        oldItem.lastVisit.value?.description == newItem.lastVisit.value?.description
            }
            is UpcomingClassesViewModel -> {
                newItem as UpcomingClassesViewModel

                val oldClasses =
                    (oldItem.upcomingClasses.value as UpcomingClasses?)?.classes
                val newClasses =
                    (newItem.upcomingClasses.value as UpcomingClasses?)?.classes

                // Lists of different sizes count as changed, and so does one null list against one
                // non-null list; e.g. 3 old classes against 4 new classes gives false.
                return if (oldClasses?.size == newClasses?.size) {
                    // With equal sizes, each class is compared with the one at the same index;
                    // when both lists are null the let is skipped and the elvis yields true.
                    oldClasses?.let {
                        it.mapIndexed { index, old ->
                            val new = newClasses?.get(index)

                            // A class counts as unchanged when all of these fields match
                            old.classInstanceId == new?.classInstanceId
                                    && old.bookabilityStatus == new?.bookabilityStatus &&
                                    old.spotReservation?.spotId == new?.spotReservation?.spotId
                        }
                    }?.all {
                        it
                    } ?: true
                } else {
                    false
                }
            }
            is VisitsViewModel -> {
                newItem as VisitsViewModel
                val oldVideos =
                    (oldItem.entity.value as NewVideos?)?.videos
                val newVideos =
                    (newItem.entity.value as NewVideos?)?.videos

                // Videos follow the same pattern as classes but compare only videoId at each
                // position, so order matters: [a, b] against [b, a] counts as changed.
                return if (oldVideos?.size == newVideos?.size) {
                    oldVideos?.let {
                        it.mapIndexed { index, old ->
                            val new = newVideos?.get(index)

                            old.videoId == new?.videoId
                        }
                    }?.all {
                        it
                    } ?: true
                } else {
                    false
                }
            }
            else -> true
        }
    }
}
