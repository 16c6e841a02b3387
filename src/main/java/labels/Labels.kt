package labels

import android.content.Context
import autopay.toDisplayString
import com.weldaza.fma.core.data.remote.model.AutopaysLabel
import com.weldaza.fma.core.data.remote.model.NonAutopaysLabel
import com.weldaza.reformfittrainingclub.R

/** The studio's word for its autopays. */
fun AutopaysLabel.text(context: Context): String = toDisplayString(context)

/** The studio's word for its other pricing options. */
fun NonAutopaysLabel.text(context: Context): String = context.getString(
    when (this) {
        NonAutopaysLabel.PricingOptions -> R.string.pricing_options_label
        NonAutopaysLabel.Packages -> R.string.packages_label
        NonAutopaysLabel.Passes -> R.string.passes_label
    }
)
