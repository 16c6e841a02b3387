/*
 * Sets up the shared signature layout and toolbar, and leaves the header text, the submit handling
 * and the use of signatureData to subclasses. The pad's onSigned callback is set in onCreate, but
 * the menu item only exists after onCreateOptionsMenu, so the callback checks for it first.
 */
package com.weldaza.fma.views

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.common.navigation.setNavigationClickListener
import com.weldaza.fma.views.widgets.SignaturePad
import com.weldaza.reformfittrainingclub.R

/** Base of the screens that take a signature: a header, the pad to sign on, and the bar's submit action (menu_item), shown once signed. */
abstract class SignatureEntryActivity : BmaAppCompatActivity() {
  protected lateinit var signaturePad: SignaturePad
  /**
   * Assigned in onCreateOptionsMenu, so it must not be read before the menu is built.
   */
  protected lateinit var submitMenuItem: MenuItem
  private lateinit var header: TextView

  /** The signature as drawn. */
  protected val signatureData: Bitmap get() = signaturePad.signatureBitmap

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_signature_entry)
    // Toolbar navigation closes the screen without submitting.
    setSupportActionBar(findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).apply { setNavigationClickListener { finish() } })
    header = findViewById(R.id.signatureHeader)
    signaturePad = findViewById(R.id.signaturePad)
    // A signature drawn before the menu exists changes nothing here, and the item keeps the
    // visibility the menu resource gives it.
    signaturePad.onSigned = { if (::submitMenuItem.isInitialized) submitMenuItem.isVisible = true }
  }

  protected fun setHeaderText(text: String) {
    header.text = text
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_signature_entry, menu)
    submitMenuItem = menu.findItem(R.id.menu_item)
    return true
  }
}
