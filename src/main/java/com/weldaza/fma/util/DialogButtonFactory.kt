package com.weldaza.fma.util

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import com.weldaza.reformfittrainingclub.R

/** Builds and shows the app's alert dialogs for one activity. */
class DialogButtonFactory(private val activity: Activity) {

    /** The button texts of a dialog; a null text leaves that button out. */
    data class Buttons(val positiveText: String?, val negativeText: String?, val neutralText: String?)

    private var progressDialog: Dialog? = null

    fun showDialog(title: String?, message: String?, buttons: Buttons, listener: DialogInterface.OnClickListener) {
        if (activity.isFinishing) return
        createBuilder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(buttons.positiveText, listener)
            .setNegativeButton(buttons.negativeText, listener)
            .setNeutralButton(buttons.neutralText, listener)
            .setCancelable(false)
            .show()
    }

    fun showAlertDialog(title: String?, message: String?, buttons: Buttons, listener: DialogInterface.OnClickListener) =
        showDialog(title, message, buttons, listener)

    private fun show(titleRes: Int, messageRes: Int, positiveRes: Int, negativeRes: Int?, listener: DialogInterface.OnClickListener) =
        showDialog(
            activity.getString(titleRes),
            activity.getString(messageRes),
            createButtons(activity.getString(positiveRes), negativeRes?.let(activity::getString), null),
            listener
        )

    fun showNoInternetConnectionDialog(listener: DialogInterface.OnClickListener) =
        show(R.string.no_internet_title, R.string.no_internet_message, android.R.string.ok, null, listener)

    fun showServerErrorDialog(listener: DialogInterface.OnClickListener) =
        show(R.string.sorry, R.string.server_error_message, android.R.string.ok, null, listener)

    fun showUpdateRequiredDialog(listener: DialogInterface.OnClickListener) =
        show(R.string.update_required_title, R.string.update_required_message, R.string.update_button, null, listener)

    fun showPlayStorePromptDialog(listener: DialogInterface.OnClickListener) =
        show(R.string.location_prompt_title, R.string.location_prompt_message, R.string.update_button, R.string.not_now, listener)

    fun showNotificationPermissionDialog(positiveClick: DialogInterface.OnClickListener) =
        show(R.string.notification_permission_title, R.string.notification_permission_message, R.string.allow, R.string.not_now, positiveClick)

    /** Shows [messageRes] until the user ticks "don't show again" ([preferenceKey]); [onDismissed] runs either way. */
    fun showDontShowAgainDialog(titleRes: Int, messageRes: Int, preferenceKey: String, onDismissed: () -> Unit) {
        val prefs = activity.getSharedPreferences("FMAPref", Context.MODE_PRIVATE)
        if (prefs.getBoolean(preferenceKey, false)) {
            onDismissed()
            return
        }
        createBuilder(activity)
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setPositiveButton(android.R.string.ok) { _, _ -> onDismissed() }
            .setNegativeButton(R.string.dont_show_again) { _, _ ->
                prefs.edit().putBoolean(preferenceKey, true).apply()
                onDismissed()
            }
            .setCancelable(false)
            .show()
    }

    @Suppress("DEPRECATION")
    fun showProgressDialog() {
        if (progressDialog?.isShowing != true && !activity.isFinishing) {
            progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.loading), true, false)
        }
    }

    fun hideProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    fun showLoading() = showProgressDialog()

    fun hideLoading() = hideProgressDialog()

    /** [message] with an OK button that runs [listener]. */
    fun showMessage(message: String?, listener: DialogInterface.OnClickListener?) {
        if (activity.isFinishing) return
        createBuilder(activity).setMessage(message).setPositiveButton(android.R.string.ok, listener).setCancelable(false).show()
    }

    fun showErrorDialog(title: String?, error: Throwable) {
        if (activity.isFinishing) return
        createBuilder(activity).setTitle(title).setMessage(error.message).setPositiveButton(android.R.string.ok, null).show()
    }

    /** A failed request: the no-connection dialog when it never reached the server, else the server error's. */
    fun showVolleyError(error: VolleyError) =
        if (error is NoConnectionError) showNoInternetConnectionDialog { _, _ -> } else showServerErrorDialog { _, _ -> }

    /** A dialog button's action that needs only the dialog. */
    fun interface DialogListener {
        fun onClick(dialog: DialogInterface)
    }

    /** [error]'s message with an OK button that runs [listener]. */
    @JvmOverloads
    fun showErrorDialog(error: Throwable, listener: DialogInterface.OnClickListener? = null) =
        showMessage(error.message ?: activity.getString(R.string.generic_error_message), listener)

    fun showError(error: Throwable) = if (error is VolleyError) showVolleyError(error) else showErrorDialog(error)

    fun showNetworkError() = showNoInternetConnectionDialog { _, _ -> }

    fun showProgress(@Suppress("UNUSED_PARAMETER") messageRes: Int) = showProgressDialog()

    fun hideProgress() = hideProgressDialog()

    /** [title] and [message] with OK and Cancel; [listener] gets the button clicked. */
    fun showConfirmationDialog(title: String?, message: String?, listener: DialogInterface.OnClickListener) =
        showDialog(title, message, createButtons(activity.getString(android.R.string.ok), activity.getString(android.R.string.cancel), null), listener)

    fun showMessageDialog(titleRes: Int, messageRes: Int, listener: DialogInterface.OnClickListener) =
        show(titleRes, messageRes, android.R.string.ok, null, listener)

    /** The dialog's [icon] tinted [colorRes] over [title] and [message]; OK runs [listener]. */
    fun showIconDialog(title: String?, message: String?, icon: Int, colorRes: Int, listener: DialogListener) {
        if (activity.isFinishing) return
        val drawable = androidx.core.content.ContextCompat.getDrawable(activity, icon)?.mutate()
        drawable?.setTint(androidx.core.content.ContextCompat.getColor(activity, colorRes))
        createBuilder(activity).setIcon(drawable).setTitle(title).setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> listener.onClick(dialog) }.show()
    }

    /**
     * A success: [buttons]' first text closes (the neutral button), its second is the positive action; both go to
     * [listener]; a share button runs [share].
     */
    fun showSuccessDialog(title: String?, message: String?, buttons: Buttons, listener: DialogInterface.OnClickListener, share: DialogListener?) {
        if (activity.isFinishing) return
        val builder = createBuilder(activity).setTitle(title).setMessage(message).setCancelable(false)
            .setNeutralButton(buttons.positiveText, listener)
            .setPositiveButton(buttons.negativeText, listener)
        if (share != null) builder.setNegativeButton(R.string.share) { dialog, _ -> share.onClick(dialog) }
        builder.show()
    }

    companion object {
        /** Shows [dialog] over [activity]. */
        @JvmStatic
        fun showDialog(activity: androidx.fragment.app.FragmentActivity, dialog: androidx.fragment.app.DialogFragment) =
            dialog.show(activity.supportFragmentManager, dialog.javaClass.name)

        fun createButtons(positiveText: String?, negativeText: String?, neutralText: String?) =
            Buttons(positiveText, negativeText, neutralText)

        fun createBuilder(context: Context?): AlertDialog.Builder = AlertDialog.Builder(context!!)
    }
}
