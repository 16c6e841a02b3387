/*
 * Supplies the ViewPager2 pages and tab titles for the profile screen: Schedule, then Metrics only
 * when enableMetrics is true, then Passes and Wallet. The titles and the page factories live in
 * two parallel lists built in the same order, so one position indexes both.
 */
package com.weldaza.fma.feature.profile

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.weldaza.reformfittrainingclub.R

class ProfilePagerAdapter(
    context: Context,
    deepLinkDataUri: Uri?,
    fragment: Fragment,
    enableMetrics: Boolean
) : FragmentStateAdapter(fragment) {
    private val tabTitles = mutableListOf<String>().apply {
        add(context.getString(R.string.profile_tab_schedule))

        if (enableMetrics) {
            add(context.getString(R.string.profile_tab_metrics))
        }

        add(context.getString(R.string.profile_tab_passes))
        add(context.getString(R.string.profile_tab_wallet))
    }

    /**
     * The list holds lambdas rather than fragment instances, so createFragment builds a new
     * fragment each time the adapter asks for one. With metrics off, Passes sits at position 1
     * instead of 2.
     */
    private val fragments = mutableListOf<() -> Fragment>()
        .apply {
            add { ProfileScheduleFragment.createFragment(deepLinkDataUri) }

            if (enableMetrics) {
                add { ProfileMetricsFragment.newInstance() }
            }

            add { ProfilePassesFragment.createInstance() }
            add { ProfileWalletFragment.newInstance() }
        }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]()

    /**
     * A position outside the list returns null instead of throwing.
     */
    fun getTabTitle(position: Int): String? = tabTitles.getOrNull(position)
}
