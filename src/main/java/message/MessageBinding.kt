/*
 * Extension functions that drive the shared message layout. showActionMessage sets the texts, the
 * icon and the tap action, then reveals the root. showMessage and showError reuse it, always with
 * the icon shown and no action.
 */
package message

import androidx.annotation.StringRes
import androidx.core.view.isVisible
import app.databinding.MessageBinding
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.reformfittrainingclub.R

fun MessageBinding.setMessageVisible(visible: Boolean) {
    root.isVisible = visible
}

fun MessageBinding.showMessage(@StringRes header: Int, @StringRes subHeader: Int) =
    showActionMessage(header, subHeader, true, null)

/** Shows the message; a tap on it runs [action]. */
fun MessageBinding.showActionMessage(@StringRes header: Int, @StringRes subHeader: Int, showIcon: Boolean, action: (() -> Unit)?) {
    messageHeader.setText(header)
    messageSubHeader.setText(subHeader)
    messageIcon.isVisible = showIcon
    // A null action clears any earlier listener. isClickable is set after this call because
    // setOnClickListener makes the view clickable, so a reused binding keeps no stale tap handler.
    root.setOnClickListener(action?.let { { _ -> it() } })
    root.isClickable = action != null
    setMessageVisible(true)
}

/**
 * Only NoNetworkException gets the network-unavailable text; every other throwable gets the
 * generic sub-header.
 */
fun MessageBinding.showError(throwable: Throwable) = when (throwable) {
    is NoNetworkException -> showMessage(R.string.generic_error_message_header, R.string.generic_error_message_network_unavailable)
    else -> showMessage(R.string.generic_error_message_header, R.string.generic_error_message_sub_header)
}
