package com.weldaza.fma.feature.book

import android.widget.TextView
import com.weldaza.fma.feature.book.BookTest.Companion.openBook
import com.weldaza.fma.feature.book.BookTest.Companion.rows
import com.weldaza.fma.feature.book.BookTest.Companion.text
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StudioServer

/** Class details opened from the Book tab's schedule, against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class ClassDetailTest {
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }

    @After
    fun stop() = server.stop()

    @Test
    fun aClassOfTheScheduleOpensItsDetails() {
        val tabs = openBook()
        rows(tabs).first { it.text(R.id.class_name) == "Stretch & Release" }.performClick()
        settle { tabs.findViewById<TextView>(R.id.classDetailName)?.text?.toString() == "Stretch & Release" }
    }
}
