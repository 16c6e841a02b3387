/*
 * ScheduleTabsAdapter drives the ViewPager2. TabLayoutMediator labels each tab from the adapter's
 * tab at that position. The subscriber tabs from the view model replace the adapter's contents,
 * and the view model's loading flag toggles the progress view.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import app.booking.mapper.getTabTitle
import app.schedule.ScheduleTabsAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.views.fragments.FMAFragment
import com.weldaza.reformfittrainingclub.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The Book tab: the studio's subscriber tabs (classes, appointments, enrollments) over their schedule lists. */
class BookFragment : FMAFragment() {

  private val bookViewModel: BookViewModel by viewModel()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.activity_book, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val tabs = view.findViewById<TabLayout>(R.id.scheduleTabs)
    val pager = view.findViewById<ViewPager2>(R.id.schedulePager)
    val adapter = ScheduleTabsAdapter(this)
    pager.adapter = adapter
    // The mediator repopulates the tabs when the adapter's data changes, so the titles follow
    // setTabs.
    TabLayoutMediator(tabs, pager) { tab, position ->
      tab.text = adapter.getTab(position)?.getTabTitle(requireContext())
    }.attach()

    bookViewModel.loading.observe(viewLifecycleOwner) { view.findViewById<View>(R.id.progress).isVisible = it }
    bookViewModel.loadSubscriberTabs().observe(viewLifecycleOwner) { result ->
      val shown = (result as? Result2.Success)?.value.orEmpty()
      // E.g. 3 tabs give a limit of 2, while 0 or 1 tab give 1, because ViewPager2 rejects 0.
      pager.offscreenPageLimit = maxOf(1, shown.size - 1) // every page stays laid out: no list's answer lands on a page the pager took off
      adapter.setTabs(shown)
      // A single tab needs no strip, so the tabs appear only from two upward.
      tabs.isVisible = shown.size > 1
    }
  }
}
