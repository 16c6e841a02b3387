/*
 * Runs the app's start under Robolectric with native graphics. The StudioServer is stopped in a
 * finally block whatever step fails. Each screen reached is passed to show(), which prints its
 * visible texts and draws its root view into a PNG. The splash notice is accepted, each started
 * activity is opened from the intent Robolectric recorded, and pause() lets three seconds of real
 * time pass before a screen is captured. The studio steps only run when the opened screen has the
 * studio spinner.
 */
package com.weldaza.fma.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.start.StartTest.Companion.open
import com.weldaza.fma.start.StartTest.Companion.settle
import java.io.File
import com.weldaza.reformfittrainingclub.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.StudioServer

/**
 * The README's start command (not part of the test run): starts the stand-in studio server, then the app as
 * Android does (the manifest's Application, then its launcher activity), answers the start's one-time notice as
 * a user would, follows the screen it opens (on a fresh install the location picker: it picks the first studio and
 * saves), prints each screen's texts and draws it into target/screenshots.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun start() {
        // Started inside the test, unlike the other test classes, so the finally block below can
        // stop it.
        val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
        try {
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val splash = open(launcher)
            show("splash", splash.window.decorView)
            // The splash's one-time notice is captured and then accepted.
            settle { ShadowDialog.getLatestDialog() != null }
            val notice = ShadowDialog.getLatestDialog() as AlertDialog
            show("splash-notice", notice.window!!.decorView)
            notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            settle { shadowOf(app).peekNextStartedActivity() != null }
            // Opens the activity that the splash asked Android to start.
            val picker = open(shadowOf(app).nextStartedActivity)
            pause()
            show("start", picker.window.decorView)

            // the first studio, saved: the app opens there
            picker.findViewById<Spinner>(R.id.studio_spinner)?.let { studios ->
                studios.setSelection(1)
                val save = picker.findViewById<Button>(R.id.save_button)
                // The save button can be disabled until the selection takes effect, so the click
                // waits for it.
                settle { save.isEnabled }
                save.performClick()
                settle { shadowOf(app).peekNextStartedActivity() != null }
                val tabs = open(shadowOf(app).nextStartedActivity)
                pause()
                show("tabs", tabs.window.decorView)
                // A notice on the tabs screen is captured only while it is still showing.
                ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { show("tabs-notice", it.window!!.decorView) }
            }
        } finally {
            server.stop()
        }
    }

    private fun pause() {
        // Measured in real time: settle runs until three seconds have passed on the wall clock.
        val deadline = System.currentTimeMillis() + 3_000
        settle { System.currentTimeMillis() > deadline }
    }

    private fun show(name: String, root: View) {
        println("== $name")
        texts(root).forEach { println("   $it") }
        // The size is kept at least 1, because createBitmap throws for a zero width or height, as
        // in a view that was never laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // A path relative to the working directory. mkdirs creates target/screenshots when it is
        // missing.
        val out = File("target/screenshots/$name.png").apply { parentFile.mkdirs() }
        // PNG is lossless, so the quality argument has no effect.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   (drawn into $out)")
    }

    private fun texts(view: View): List<String> = when {
        // A view that is not VISIBLE is skipped together with all of its children.
        view.visibility != View.VISIBLE -> emptyList()
        // Bottom navigation items are joined with " | ", and the checked one is put in brackets,
        // such as "A | [B] | C".
        view is BottomNavigationView -> listOf((0 until view.menu.size()).map { view.menu.getItem(it) }
            .joinToString(" | ") { if (it.isChecked) "[${it.title}]" else "${it.title}" })
        // The selected item comes first, then the items from position 1 on.
        view is Spinner -> listOf("[${view.selectedItem} ▾] (" + (1 until view.count).joinToString { "${view.getItemAtPosition(it)}" } + ")")
        // Blank texts are dropped, so empty labels print nothing.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
