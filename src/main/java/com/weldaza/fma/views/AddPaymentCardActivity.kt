/*
 * Reads the form by TextInputLayout ids, and save() checks four of those fields before it builds
 * the add-card request from every field. The view model's LiveData result then either closes the
 * screen or re-enables the button and shows an error dialog. A stored card from the intent only
 * changes the title and shows its last four digits; it is not part of the request. Both extras
 * come from the intent built by newIntent.
 */
package com.weldaza.fma.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.ConnectCreditCardPaymentAddRequest
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.buy.AddPaymentCardViewModel
import com.weldaza.fma.feature.buy.PaymentCardValidator
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.common.navigation.setCloseNavigation
import com.weldaza.reformfittrainingclub.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Adds a payment card, or updates the stored one it is given: the card's number, expiry and security code are checked
 * here, then [AddPaymentCardViewModel] stores it (on the user's client record at the studio too, if asked). Finishes
 * with RESULT_OK once the card is stored.
 */
class AddPaymentCardActivity : BmaAppCompatActivity() {

  private val viewModel: AddPaymentCardViewModel by viewModel()

  /**
   * Looks the view up on every call, so each id must name a TextInputLayout in
   * activity_add_payment_card.
   */
  private fun field(id: Int): TextInputLayout = findViewById(id)

  /**
   * Returns the field's text trimmed, or empty when the layout has no edit text.
   */
  private fun text(id: Int): String = field(id).editText?.text?.toString().orEmpty().trim()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_add_payment_card)
    // Null when the extra is absent, which means a new card is being added.
    val stored = intent.getSerializableExtra(EXTRA_PAYMENT_METHOD) as PaymentMethod?
    findViewById<Toolbar>(R.id.toolbar).apply {
      setTitle(if (stored == null) R.string.add_payment_card_title else R.string.update_payment_card_title)
      setCloseNavigation { finish() }
    }
    findViewById<TextView>(R.id.storedCard).apply {
      visibility = if (stored == null) View.GONE else View.VISIBLE
      // The text is null when there is no stored card, but the view is hidden in that case.
      text = stored?.let { getString(R.string.pos_card_format, it.cardLastFour) }
    }
    findViewById<Button>(R.id.saveCardButton).setOnClickListener { save() }
  }

  /**
   * Each press sets or clears every error, so a fixed field loses its old error. All four checks
   * run before the return, so every bad field is flagged at once.
   */
  private fun save() {
    // The cleaned number is what gets both checked and sent.
    val number = PaymentCardValidator.digits(text(R.id.cardNumberLayout))
    // Null when the expiry text does not parse. Otherwise its monthValue and year go into the
    // request.
    val expiry = PaymentCardValidator.expiry(text(R.id.expiryLayout))
    // takeIf gives the message only when the holder name is blank. A null result clears the error.
    field(R.id.cardHolderLayout).error = getString(R.string.card_holder_missing).takeIf { text(R.id.cardHolderLayout).isEmpty() }
    field(R.id.cardNumberLayout).error = getString(R.string.card_number_invalid).takeUnless { PaymentCardValidator.isCardNumberValid(number) }
    field(R.id.expiryLayout).error = getString(R.string.card_expiry_invalid).takeIf { expiry == null }
    // The security code check is given the card number as well as the code.
    field(R.id.securityCodeLayout).error = getString(R.string.card_security_code_invalid)
      .takeUnless { PaymentCardValidator.isSecurityCodeValid(text(R.id.securityCodeLayout), number) }
    // The explicit expiry null check lets Kotlin smart-cast expiry below, because a null expiry is
    // also flagged by its field's error.
    if (expiry == null || FIELDS.any { field(it).error != null }) return

    // The street becomes a one-element list, or an empty list when blank, and the country is
    // upper-cased. The address fields themselves are never checked.
    val request = ConnectCreditCardPaymentAddRequest(
      number, expiry.monthValue, expiry.year,
      ConnectCreditCardPaymentAddRequest.BillingInfo(
        text(R.id.cardHolderLayout),
        ConnectCreditCardPaymentAddRequest.Address(
          listOf(text(R.id.streetLayout)).filter(String::isNotEmpty), text(R.id.cityLayout), text(R.id.stateLayout),
          text(R.id.postalCodeLayout), text(R.id.countryLayout).uppercase(),
        ),
      ),
    )
    val saveButton = findViewById<Button>(R.id.saveCardButton)
    // Disabled while the upload runs so the form is not sent twice. Success closes the screen, and
    // failure re-enables the button.
    saveButton.isEnabled = false
    // The card is also sent to the client record only when the extra was true; a missing extra
    // counts as false. Each press observes a fresh LiveData.
    viewModel.uploadCard(request, intent.getBooleanExtra(EXTRA_UPLOAD_TO_SUBSCRIBER, false)).observe(this) { result ->
      when (result) {
        is Result2.Success -> {
          // The caller gets RESULT_OK only here. Closing by the toolbar leaves the default
          // canceled result.
          setResult(Activity.RESULT_OK)
          finish()
        }
        is Result2.Failure -> {
          saveButton.isEnabled = true
          MaterialAlertDialogBuilder(this)
            .setTitle(R.string.card_not_saved_title)
            .setMessage(R.string.card_not_saved_message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
        }
      }
    }
  }

  companion object {
    private const val EXTRA_PAYMENT_METHOD = "AddPaymentCardActivity.EXTRA_PAYMENT_METHOD"
    private const val EXTRA_UPLOAD_TO_SUBSCRIBER = "AddPaymentCardActivity.EXTRA_UPLOAD_TO_SUBSCRIBER"
    /**
     * The four checked fields. save() returns if any of them shows an error.
     */
    private val FIELDS = listOf(R.id.cardHolderLayout, R.id.cardNumberLayout, R.id.expiryLayout, R.id.securityCodeLayout)

    /**
     * The screen for a new card, or for [paymentMethod], a stored card to update (the screen names it by its last four
     * digits); with [uploadToSubscriber] the card is also stored on the user's client record at the selected studio.
     */
    @JvmStatic
    fun newIntent(context: Context, paymentMethod: PaymentMethod?, uploadToSubscriber: Boolean): Intent =
      Intent(context, AddPaymentCardActivity::class.java)
        .putExtra(EXTRA_PAYMENT_METHOD, paymentMethod)
        .putExtra(EXTRA_UPLOAD_TO_SUBSCRIBER, uploadToSubscriber)
  }
}
