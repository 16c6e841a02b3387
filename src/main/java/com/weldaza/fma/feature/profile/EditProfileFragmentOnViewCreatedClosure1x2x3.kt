/*
 * Click listener that forwards any click on its view to the edit-profile fragment's submit
 * handler.
 */
package com.weldaza.fma.feature.profile

import android.view.View

internal class EditProfileFragmentOnViewCreatedClosure1x2x3(private val fragment: EditProfileFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        fragment.onSubmitClick()
    }
}
