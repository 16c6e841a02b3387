package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.weldaza.reformfittrainingclub.R

/** Perkville's main screen (More's Perkville): it offers the invite; the program's perks aren't loaded here, so the invite gets none. */
class PerkvilleMainFragment : Fragment(R.layout.fragment_perkville_main) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.pkv_invite).setOnClickListener {
            findNavController().navigate(PerkvilleMainFragmentDirections.actionToPerkvilleInviteFragment(emptyArray()))
        }
    }
}
