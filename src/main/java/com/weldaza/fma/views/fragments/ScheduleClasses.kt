/*
 * Lists the selected location's classes for the coming days, fetched through ClassRemoteApi for
 * the signed-in user or as a guest, with pull-to-refresh. loadEnrollments builds a
 * ClassScheduleAdapter from the gym settings, installs it, wires the SwipeRefreshLayout and starts
 * loadClasses. loadClasses turns the spinner on, fetches in a view-lifecycle coroutine through
 * fetchClasses, and then replaces the rows sorted by start. Because adapter and refresh are set
 * only in loadEnrollments, loadClasses must not run before it. A tapped class goes through
 * navigateToClassDetail to the class detail screen.
 */
package com.weldaza.fma.views.fragments

import analytics2.UserSession
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.ClassRemoteApi
import app.location.CredentialsManager
import app.ui.adapters.ClassScheduleAdapter
import com.mindbodyonline.domain.ClassTypeObject
import com.mindbodyonline.domain.FavoriteClass
import com.weldaza.fma.core.data.remote.model.GymSettings
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.book.BookDirections
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.reformfittrainingclub.R
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.android.ext.android.inject

/**
 * The Book tab's classes: the studio's classes of the next days (the gym's classesDaysAhead) of the tab's programs
 * (argument ARG_PROGRAM_IDS), by day, with the user's status in each; pull to refresh; a class opens its details.
 */
class ScheduleClasses : ScheduleMainAbstract<ClassScheduleAdapter>() {

  private val classApi: ClassRemoteApi by inject()
  private val subscriberId: GetSelectedLocationSubscriberId by inject()
  private val loginStatus: GetUserLoginStatus by inject()
  private val userInfo: GetSelectedUserIdentityInfo by inject()
  private val credentials: CredentialsManager by inject()

  /**
   * Both are assigned in loadEnrollments, which the base calls from onViewCreated.
   */
  private lateinit var adapter: ClassScheduleAdapter
  private lateinit var refresh: SwipeRefreshLayout

  override fun loadEnrollments() {
    // Without stored gym settings, a default GymSettings drives both the adapter and the day
    // window.
    val settings = credentials.getGymSettings() ?: GymSettings()
    adapter = ClassScheduleAdapter(requireContext(), emptyList(), settings, true)
    setAdapter(adapter)
    // The lookup is assigned to a non-null lateinit, so the inflated view must contain
    // R.id.swipeRefreshLayout.
    refresh = requireView().findViewById(R.id.swipeRefreshLayout)
    // Each refresh reuses the settings captured here and does not read them again.
    refresh.setOnRefreshListener { loadClasses(settings) }
    loadClasses(settings)
  }

  override fun navigateToClassDetail(classSchedule: Any) {
    // A class without a location or site id is ignored. After the cast, classSchedule is used as a
    // ClassTypeObject.
    val siteId = (classSchedule as ClassTypeObject).location?.siteId?.toLong() ?: return
    findNavController().navigate(BookDirections.actionClassDetail(classSchedule.id.toLong(), siteId, UserSession.user, false, false))
  }

  private fun loadClasses(settings: GymSettings) {
    // The spinner goes on before the launch. Because failures are caught below, it also goes off
    // after a failed fetch.
    refresh.isRefreshing = true
    viewLifecycleOwner.lifecycleScope.launch {
      // A null, zero or negative classesDaysAhead becomes 7. For example, 14 asks for startDate's
      // day through fourteen days later.
      val classes = runCatching { fetchClasses(settings.classesDaysAhead?.takeIf { it > 0 } ?: 7) }.getOrDefault(emptyList())
      adapter.clear()
      adapter.addAll(classes.sortedBy { it.startDateTime })
      refresh.isRefreshing = false
    }
  }

  private suspend fun fetchClasses(daysAhead: Int): List<ClassTypeObject> {
    val siteId = subscriberId.asSuspending().toString()
    // A guest gets GUEST. A signed-in user whose info lookup throws, or returns null or a null
    // userId, also gets GUEST.
    val userId = (if (loginStatus.isAuthenticated()) runCatching { userInfo()?.userId }.getOrNull() else null) ?: IdentityUserId.GUEST
    val today = startDate.toLocalDate()
    val programIds = arguments?.getString("ScheduleMainAbstract.ARG_PROGRAM_IDS").orEmpty()
    // The error callback resumes with the exception, and loadClasses' runCatching turns it into an
    // empty list.
    return suspendCancellableCoroutine<Array<FavoriteClass>> { cont ->
      classApi.getClasses(siteId, today.toString(), today.plusDays(daysAhead.toLong()).toString(), programIds, userId.value,
        { cont.resume(it) }, { cont.resumeWithException(it) })
    }.toList()
  }
}
