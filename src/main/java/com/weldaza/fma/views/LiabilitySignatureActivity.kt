/*
 * Collects a liability waiver signature on the signature-entry screen it extends, then uploads one
 * bitmap that joins the waiver text with the drawn signature. Two view-model LiveData feeds fill
 * shared state. The location feed supplies the name used in the header and in the success toast,
 * and the waiver feed supplies the text. If either feed fails, or the location name is empty, the
 * screen shows an error and closes. Selecting the menu item checks for a signature, hides the
 * item, shows a loading dialog and saves in a coroutine. On success it sets RESULT_OK and
 * finishes; on failure it restores the item and shows an alert.
 */
package com.weldaza.fma.views

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.profile.LiabilityWaiverSignatureViewModel
import com.weldaza.fma.util.DialogButtonFactory
import com.weldaza.reformfittrainingclub.R
import com.google.android.material.snackbar.Snackbar
import com.mindbodyonline.android.views.BitmapUtil
import app.model.LiabilityWaiverEntity
import app.model.LocationEntity2
import com.google.android.material.dialog.MaterialAlertDialogBuilder as StyledAlertDialogBuilder
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.ActionState

internal class LiabilitySignatureActivity : SignatureEntryActivity() {
    /**
     * Stays null until the waiver feed delivers a success and is read when the bitmap is built.
     */
    private var waiver: LiabilityWaiverEntity? = null
    private val viewModel by viewModel<LiabilityWaiverSignatureViewModel>()
    /**
     * Filled from the location name, then shown in the header and placed before the success toast
     * text.
     */
    private var signerName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.location.observe(this) { result ->
            if (result is Result2.Failure) {
                showErrorAndFinish()
            } else if (result is Result2.Success) {
                val locationEntity: LocationEntity2 = result.value
                // An empty name is handled the same way as a failed load.
                if (locationEntity.locationName.isEmpty()) {
                    showErrorAndFinish()
                } else {
                    signerName = locationEntity.locationName
                    setHeaderText(getString(R.string.liability_signature_header, signerName))
                }
            }
        }

        viewModel.liabilityWaiver.observe(this) { result ->
            if (result is Result2.Failure) {
                showErrorAndFinish()
            } else if (result is Result2.Success) {
                waiver = result.value
            }
        }

    }

    // Renders the waiver text and the signature into a single bitmap.
    private fun buildSignatureBitmap(): Bitmap {
        // If the waiver has not arrived yet, this gives no text instead of throwing an exception.
        val text = waiver?.text.orEmpty()
        val scaledSignatureData =
            BitmapUtil.scaleToWidth(signatureData, 800, signaturePad.bitmapConfig)
        // Line height follows the scaled width by integer division, so a width of 800 gives 26.
        val lineHeight = scaledSignatureData.width / 30
        val textBitmap = BitmapUtil.textToBitmap(
            text,
            ContextCompat.getColor(this, R.color.white),
            ContextCompat.getColor(this, R.color.black_2),
            scaledSignatureData.width,
            lineHeight,
            signaturePad.bitmapConfig
        )
        val finalBitmap = BitmapUtil.combine(
            textBitmap,
            scaledSignatureData,
            signaturePad.bitmapConfig
        )
        // Both intermediate bitmaps are recycled after combining, and only finalBitmap is returned
        // to the caller.
        textBitmap.recycle()
        scaledSignatureData.recycle()
        return finalBitmap
    }

    private fun showErrorAndFinish() {
        Snackbar.make(signaturePad, getString(R.string.liability_waiver_error_message), Snackbar.LENGTH_SHORT).show()
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val result = super.onCreateOptionsMenu(menu)
        submitMenuItem.title = this.resources.getString(R.string.submit)
        // The submit item starts hidden, and in this class only a failed save makes it visible
        // again.
        submitMenuItem.isVisible = false
        return result
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The superclass handles the item first, and its return value is passed back unchanged.
        val result = super.onOptionsItemSelected(item)
        if (item.itemId == R.id.menu_item) {
            submitSignature()
        }
        return result
    }

    private fun submitSignature() {
        if (!signaturePad.hasSignature()) {
            Snackbar.make(signaturePad, getString(R.string.required_signature), Snackbar.LENGTH_LONG).show()
        } else {
            val dialogHelper = DialogButtonFactory(this)
            // Hiding the item during the save keeps it from being tapped again mid-upload.
            submitMenuItem.isVisible = false
            dialogHelper.showLoading()
            // lifecycleScope cancels the save if the activity is destroyed first.
            lifecycleScope.launch {
                when (viewModel.save(buildSignatureBitmap())) {
                    // Started and Finished are handled the same way, and both count as a
                    // successful send.
                    ActionState.Started -> {
                        Toast.makeText(
                            applicationContext,
                            "$signerName ${getString(R.string.liability_successfully_sent)}",
                            Toast.LENGTH_LONG
                        ).show()
                        setResult(RESULT_OK)
                        dialogHelper.hideLoading()
                        finish()
                    }

                    ActionState.Finished -> {
                        Toast.makeText(
                            applicationContext,
                            "$signerName ${getString(R.string.liability_successfully_sent)}",
                            Toast.LENGTH_LONG
                        ).show()
                        setResult(RESULT_OK)
                        dialogHelper.hideLoading()
                        finish()
                    }

                    is ActionState.Failure -> {
                        // Making the item visible again lets the user retry the submission.
                        submitMenuItem.isVisible = true
                        dialogHelper.hideLoading()
                        StyledAlertDialogBuilder(this@LiabilitySignatureActivity)
                            .setMessage(R.string.liability_upload_failed)
                            .setPositiveButton(android.R.string.ok, null).show()
                    }

                }
            }
        }
    }
}
