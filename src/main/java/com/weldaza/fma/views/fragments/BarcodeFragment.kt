/*
 * On view creation, starts a coroutine tied to the view lifecycle. It loads the check-in id and
 * the site's barcode format, then fills the id label and draws the barcode. Leaving the view
 * cancels that work.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimarySubscriberClientCheckInId
import com.weldaza.fma.imaging.loadBarcode
import com.weldaza.reformfittrainingclub.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import settings.mapping.toBarcodeFormat

/** The member card full size (More's card row): the check-in id's barcode in the site's barcode format. */
class BarcodeFragment : Fragment(R.layout.fragment_barcode) {

    private val getSelectedGymInfo: GetSelectedGymInfo by inject()
    private val getPrimarySubscriberClientCheckInId: GetPrimarySubscriberClientCheckInId by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // A null id ends the coroutine before gym info is loaded, so the layout stays as
            // inflated.
            val checkInId = getPrimarySubscriberClientCheckInId() ?: return@launch
            val format = getSelectedGymInfo.loadGymInfo().settings.barcodeType.toBarcodeFormat()
            // The label shows the id's value, while loadBarcode is given the id itself and the
            // resolved format.
            view.findViewById<TextView>(R.id.barcode_check_in_id).text = getString(R.string.client_id_label, checkInId.value)
            view.findViewById<ImageView>(R.id.barcode).loadBarcode(checkInId, format)
        }
    }
}
