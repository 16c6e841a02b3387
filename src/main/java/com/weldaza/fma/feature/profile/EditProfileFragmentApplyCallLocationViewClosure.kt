/*
 * Click handler that copies the phone number from an available PhoneInfo to the system clipboard
 * as plain text, then confirms with a short toast.
 */
package com.weldaza.fma.feature.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.weldaza.fma.feature.profile.presentation.PhoneInfo
import com.weldaza.reformfittrainingclub.R

internal class EditProfileFragmentApplyCallLocationViewClosure(
    private val presentation: PhoneInfo.Available
) : (View) -> Unit {
    override fun invoke(v: View) {
        // If no clipboard service is returned, the copy is skipped, but the toast below still
        // shows.
        ContextCompat.getSystemService(v.context, ClipboardManager::class.java)?.setPrimaryClip(
            ClipData.newPlainText(null, presentation.phoneNumber)
        )
        Toast.makeText(v.context, R.string.phone_number_copied_to_clipboard, Toast.LENGTH_SHORT)
            .show()
    }

}
