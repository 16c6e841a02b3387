package autopay

import android.content.Context
import com.weldaza.fma.core.data.remote.model.AutopaysLabel
import com.weldaza.reformfittrainingclub.R

/** The studio's own word for its autopays (contracts), as the app shows it. */
fun AutopaysLabel.toDisplayString(context: Context): String = context.getString(
  when (this) {
    AutopaysLabel.Autopays -> R.string.autopays_label
    AutopaysLabel.Memberships -> R.string.memberships_label
    AutopaysLabel.Contracts -> R.string.contracts_label
  }
)
