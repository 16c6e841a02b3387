package com.weldaza.fma.feature.navigation

import com.weldaza.reformfittrainingclub.R

/** The bottom bar's tabs ([id] is the tab's destination in the bottom_nav graph); those that don't fit in the bar are listed in the More tab. */
enum class BottomNavigationItem(val id: Int, val title: Int, val icon: Int) {
    Start(R.id.book_nav, R.string.navigation_tab_book, R.drawable.ic_tab),
    Schedule(R.id.schedule_nav, R.string.navigation_tab_schedule, R.drawable.ic_tab),
    Home(R.id.home_nav, R.string.navigation_tab_home, R.drawable.ic_tab),
    Third(R.id.video_nav, R.string.navigation_tab_video, R.drawable.ic_tab),
    Secondary(R.id.metrics_nav, R.string.navigation_tab_metrics, R.drawable.ic_tab),
    More(R.id.more_nav, R.string.navigation_tab_more, R.drawable.ic_tab),
}
