/*
 * Supplies a ViewPager2 with one fragment per Tab, choosing the fragment class by the Tab subtype.
 * setTabs replaces the list, and getItemCount, getItemId and containsItem all read that same list,
 * so a page keeps its identity as long as its tab keeps the same toId value. Each new fragment
 * gets the tab's group ids as one comma-joined string argument.
 */
package app.schedule

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.mapping3.toId
import app.model.Tab
import com.weldaza.fma.views.fragments.ScheduleAppointments
import com.weldaza.fma.views.fragments.ScheduleClasses
import com.weldaza.fma.views.fragments.ScheduleEnrollments
import com.weldaza.fma.views.fragments.ScheduleSingleDayEnrollments

class ScheduleTabsAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private var tabs: List<Tab> = emptyList()

    fun setTabs(tabs: List<Tab>) {
        this.tabs = tabs
        // A full refresh; FragmentStateAdapter then checks getItemId and containsItem to decide
        // which existing fragments to keep or drop.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = tabs.size

    override fun containsItem(itemId: Long): Boolean = tabs.any { it.toId() == itemId }

    override fun getItemId(position: Int): Long = tabs[position].toId()

    fun getTab(position: Int): Tab? = tabs.getOrNull(position)

    private fun buildArguments(tab: Tab): Bundle {
        val groupIds = when (tab) {
            is Tab.AppointmentsTab -> tab.groupIds
            is Tab.ClassesTab -> tab.groupIds
            is Tab.EnrollmentsTab -> tab.groupIds
            is Tab.SingleDayEnrollmentsTab -> tab.groupIds
            is Tab.LinkTab -> emptyList()
        }
        return Bundle().apply {
            // Group ids 3 and 7 become "3,7"; link tabs have no group ids, so they get an empty
            // string.
            putString("ScheduleMainAbstract.ARG_PROGRAM_IDS", groupIds.joinToString(","))
        }
    }

    override fun createFragment(position: Int): Fragment {
        val fragment: Fragment = when (tabs[position]) {
            is Tab.AppointmentsTab -> ScheduleAppointments()
            is Tab.ClassesTab -> ScheduleClasses()
            is Tab.EnrollmentsTab -> ScheduleEnrollments()
            is Tab.SingleDayEnrollmentsTab -> ScheduleSingleDayEnrollments()
            // Link tabs get a plain empty fragment.
            is Tab.LinkTab -> Fragment()
        }
        fragment.arguments = buildArguments(tabs[position])
        return fragment
    }
}
