/*
 * Builds the list of booking tabs as a flow that re-emits whenever the gym settings flow emits. If
 * tabs management is off, a fixed set of four default tabs is filtered by the per-type enabled
 * flags. Otherwise it reads the selected location id, observes the repository's tabs for that
 * site, and assembles class, appointment and enrollment groups. It then drops hidden and disabled
 * tabs and sorts by `order`. The private extension properties at the end rename the settings
 * fields that both paths read.
 */
package com.weldaza.fma.feature.book.domain.interactor

import app.favorites.FetchSource
import app.favorites.ProductRepository
import app.mapping3.toDescriptor
import app.model.FlowUseCase
import app.model.GymSettings2
import app.model.Tab
import app.model.Tab.AppointmentsTab
import app.model.Tab.ClassesTab
import app.model.Tab.EnrollmentsTab
import app.model.Tab.SingleDayEnrollmentsTab
import app.params.FindSubscriberTabsParam
import params.SubscriberTabsParams
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Returns an appropriate list of [Tab] based on the provided [SubscriberTabsParams].
 *
 * If [GymSettings2.isOnlineBookingEnabled] is false, will return the full offline tab options as a default,
 * filtered only by the enabled tab types.
 */
class GetSubscriberTabs(
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val subscriberTabRepository: ProductRepository,
    private val getGymSettings: GetGymSettings,
) : FlowUseCase<SubscriberTabsParams, List<Tab>> {

    /**
     * A null param throws IllegalArgumentException as soon as invoke is called, not when the flow
     * is collected. flatMapLatest cancels the previous inner flow on each new settings emission,
     * so a settings change restarts the repository observation with the new values.
     */
    override fun invoke(param: SubscriberTabsParams?): Flow<List<Tab>> =
        param?.let { safeParam ->
            getGymSettings().flatMapLatest { gymSettings ->
                if (!gymSettings.isOnlineBookingEnabled) {
                    //Only allow the defaults if onlineBooking is not enabled
                    flowOf(filterTabsBySettings(gymSettings))
                } else {
                    // The gymSettings captured here are the ones all later repository emissions
                    // are filtered with, until the next settings emission replaces this inner
                    // flow.
                    getNetworkTabs(gymSettings, safeParam)
                }
            }
        } ?: throw IllegalArgumentException()

    /**
     * The result is at most four tabs. For example, with only classes and appointments enabled it
     * returns ClassesTab.DEFAULT and AppointmentsTab.DEFAULT, ordered by their `order` values.
     */
    private fun filterTabsBySettings(settings: GymSettings2): List<Tab> {
        val FullOfflineTabOptions = listOf(
            ClassesTab.DEFAULT,
            AppointmentsTab.DEFAULT,
            EnrollmentsTab.DEFAULT,
            SingleDayEnrollmentsTab.DEFAULT
        )
        return FullOfflineTabOptions.filter { tab ->
            when (tab) {
                is AppointmentsTab -> settings.isAppointmentsEnabled
                is ClassesTab -> settings.isClassesEnabled
                is EnrollmentsTab -> settings.isEnrollmentsEnabled
                is SingleDayEnrollmentsTab -> settings.isSingleDayEnrollmentsEnabled
                else -> false
            }
        }.sortedWith(TabComparator())
    }

    private fun getNetworkTabs(
        gymSettings: GymSettings2,
        subscriberTabsParams: SubscriberTabsParams
    ): Flow<List<Tab>> =
        flow {
            // The site id is fetched once each time this cold flow is collected, so later
            // emissions from the same collection reuse it.
            val siteId = getSelectedLocationSubscriberId.asSuspending().toLong()
            // useLiveSource true passes FetchSource.LiveSource; otherwise null is passed as the
            // fetch source.
            emitAll(
                subscriberTabRepository
                    .observeProducts(
                        FindSubscriberTabsParam(
                            siteId = siteId,
                            includeConsumerTabs = true,
                            sortOrder = subscriberTabsParams.sortOrder
                        ),
                        if (subscriberTabsParams.useLiveSource) FetchSource.LiveSource else null
                    )
                    .map { gymTabs ->
                        val appointments =
                            if (gymSettings.hasAppointmentGroupFilter) gymTabs.filter { it is AppointmentsTab && it.groupIds.isNotEmpty() } else listOf(
                                AppointmentsTab.DEFAULT
                            )
                        // This works the same way as appointments just above. With the group
                        // filter flag set, only repository tabs of this type with non-empty
                        // groupIds are kept, which can leave none. Without the flag, a single
                        // default tab is used and the repository's tabs of this type are ignored.
                        val classes =
                            if (gymSettings.hasClassGroupFilter) gymTabs.filter { it is ClassesTab && it.groupIds.isNotEmpty() } else listOf(
                                ClassesTab.DEFAULT
                            )
                        // With the flag set, enrollment tabs that have groups are kept, and each
                        // is followed by the result of its toDescriptor, with nulls dropped. For
                        // example, two such tabs give up to four entries before filtering. Without
                        // the flag, the two default tabs are used instead.
                        val enrollments =
                            if (gymSettings.hasEnrollmentSingleDayGroups) {
                                val singleDayEnrollmentGroups =
                                    gymTabs.filter { it is EnrollmentsTab && it.groupIds.isNotEmpty() }
                                singleDayEnrollmentGroups.plus(
                                    singleDayEnrollmentGroups.mapNotNull {
                                        if(it is EnrollmentsTab) (it as? EnrollmentsTab)?.toDescriptor() else null
                                    }
                                )
                            } else listOf(
                                SingleDayEnrollmentsTab.DEFAULT,
                                EnrollmentsTab.DEFAULT
                            )

                        // The deny list check negates the id only for SingleDayEnrollmentsTab. For
                        // example, one with id 5 is hidden only if the list contains -5, while any
                        // other tab with id 5 is hidden if it contains 5. Tabs of any type outside
                        // the four checked below are dropped.
                        classes
                            .plus(appointments)
                            .plus(enrollments)
                            .filter { if(it is SingleDayEnrollmentsTab) !gymSettings.hiddenTabIds.contains(-it.id)
                            else !gymSettings.hiddenTabIds.contains(it.id)
                            }
                            .filter { tab ->
                            when (tab) {
                                is AppointmentsTab -> gymSettings.isAppointmentsEnabled
                                is ClassesTab -> gymSettings.isClassesEnabled
                                is EnrollmentsTab -> gymSettings.isEnrollmentsEnabled
                                is SingleDayEnrollmentsTab -> gymSettings.isSingleDayEnrollmentsEnabled
                                else -> false
                            }
                        }.sortedWith(NetworkTabComparator())
                    }
            )
        }

    /**
     * Sorts ascending by `order`. sortedWith is stable, so tabs with equal `order` keep their
     * input sequence.
     */
    private class TabComparator : Comparator<Tab> {
        override fun compare(p0: Tab, p1: Tab): Int = compareValues(p0.order, p1.order)
    }

    /**
     * Uses the same ordering rule as TabComparator, applied to the network path.
     */
    private class NetworkTabComparator : Comparator<Tab> {
        override fun compare(p0: Tab, p1: Tab): Int = compareValues(p0.order, p1.order)
    }
}

/** Tabs set up in the business's online scheduling (MBO tabs) replace the default ones. */
private val GymSettings2.isOnlineBookingEnabled get() = mboTabsManagementEnabled
private val GymSettings2.isAppointmentsEnabled get() = appointmentsEnabled
private val GymSettings2.isClassesEnabled get() = classesEnabled
private val GymSettings2.isEnrollmentsEnabled get() = workshopsEnabled
private val GymSettings2.isSingleDayEnrollmentsEnabled get() = workshopsInClassesTabEnabled
private val GymSettings2.hasAppointmentGroupFilter get() = mboTabsAppointmentsEnabled
private val GymSettings2.hasClassGroupFilter get() = mboTabsClassesEnabled
private val GymSettings2.hasEnrollmentSingleDayGroups get() = mboTabsWorkshopsEnabled
/**
 * Read only in the network path, where single-day enrollment tabs are matched by their negated id.
 */
private val GymSettings2.hiddenTabIds get() = mboTabsDenyList
