/*
 * Builds a focusable popup that lists users from UserViewModel; clicking a row selects that user
 * and closes the popup. The constructor inflates and binds the content, then measures it at its
 * natural size. That measured width lets showBelow center the popup horizontally under its anchor.
 */
package com.weldaza.fma.feature.familyaccounts.presentation.view

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.LifecycleOwner
import com.weldaza.fma.feature.familyaccounts.presentation.UserAdapter
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import app.databinding.PopupUserSelectionBinding
import decoration.DividerItemDecoration2
import androidx.appcompat.R

class UserSelectionPopupWindow(
    context: Context,
    layoutInflater: LayoutInflater,
    lifecycleOwner: LifecycleOwner,
    userViewModel: UserViewModel,
    @StringRes titleResId: Int
) : PopupWindow(context) {

    init {
        initialize(context, layoutInflater, lifecycleOwner, userViewModel, titleResId)
        // Needs contentView, which is set at the end of initialize. The measured width drives the
        // offset in showBelow: for example, content 300 px wide under a 100 px anchor gives an x
        // offset of -100.
        contentView.measure(
            View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED
        )
    }

    private fun initialize(
        context: Context,
        layoutInflater: LayoutInflater,
        lifecycleOwner: LifecycleOwner,
        userViewModel: UserViewModel,
        @StringRes title: Int
    ) {
        setBackgroundDrawable(
            AppCompatResources.getDrawable(
                context, R.drawable.abc_popup_background_mtrl_mult
            )
        )
        // As a focusable window, the popup takes input focus, so key events such as back go to it
        // rather than to the screen beneath.
        isFocusable = true
        val binding = PopupUserSelectionBinding.inflate(layoutInflater)
        binding.lifecycleOwner = lifecycleOwner
        binding.userViewModel = userViewModel
        binding.title.text = context.getString(title)
        // Selection goes to the view model first, then the popup dismisses itself, so one tap both
        // picks a user and closes the popup.
        binding.userList.adapter = UserAdapter(lifecycleOwner) { userId ->
            userViewModel.selectUser(userId); dismiss()
        }
        binding.userList.addItemDecoration(
            DividerItemDecoration2(
                context,
                com.weldaza.reformfittrainingclub.R.drawable.list_divider_with_horizontal_margin,
                1
            )
        )
        contentView = binding.root
    }

    /**
     * Displays the popup window below the [anchor], horizontally centered on it.
     */
    fun showBelow(anchor: View) {
        // Align contents in the center of the anchor
        showAsDropDown(
            anchor,
            -((contentView.measuredWidth - anchor.width) / 2),
            0,
            Gravity.CENTER_HORIZONTAL
        )
    }
}
