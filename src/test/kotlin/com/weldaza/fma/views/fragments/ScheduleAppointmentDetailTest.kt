package com.weldaza.fma.views.fragments

import android.content.DialogInterface
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.weldaza.fma.feature.home.HomeScreen
import com.weldaza.fma.start.StartTest.Companion.open
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.StudioServer

/** An appointment's screen, opened from home's next visit, against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class ScheduleAppointmentDetailTest {
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val home = HomeScreen(server)

    @After
    fun stop() = server.stop()

    private fun dialog() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

    @Test
    fun theNextAppointmentIsCancelledLateFromItsScreen() = with(home) {
        visit(9004).startIn(60) // before the class, inside the cancellation window
        open()
        settle { primary().text == getString(R.string.view_details) }
        primary().performClick()
        settle { shadowOf(app).peekNextStartedActivity() != null }
        val screen = open(shadowOf(app).nextStartedActivity)
        val button = screen.findViewById<Button>(R.id.appointment_button)
        settle { button.isShown && button.text == getString(R.string.appointment_cancel) }
        assertEquals("Private reformer session", screen.findViewById<TextView>(R.id.appointment_name).text.toString())

        button.performClick()
        settle { dialog()?.findViewById<TextView>(android.R.id.message)?.text == app.getString(R.string.appointment_late_cancel_warning_msg, "Private reformer session") }
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle { dialog()?.findViewById<TextView>(android.R.id.message)?.text == getString(R.string.dialog_appointment_has_been_canceled_message) }
        assertEquals("LateCancelled", visit(9004).status)
    }
}
