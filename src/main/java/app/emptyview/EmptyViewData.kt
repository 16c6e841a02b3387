/*
 * Holds resource IDs for an empty-state view's texts and icon, plus a flag for a refresh button;
 * all three texts default to one string resource.
 */
package app.emptyview

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.weldaza.reformfittrainingclub.R

data class EmptyViewData(
    @StringRes val header: Int = R.string.empty_message,
    @StringRes val subHeader: Int = R.string.empty_message,
    @DrawableRes val icon: Int = R.drawable.ic_error,
    @StringRes val actionLabel: Int = R.string.empty_message,
    val showRefreshButton: Boolean = false
)
