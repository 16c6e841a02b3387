package formatter

import android.content.Context
import app.model.CategoryFilter
import autopay.toDisplayString
import com.weldaza.fma.core.data.remote.model.AutopaysLabel

/** A pricing category's name as the Buy list shows it: its own name, or the studio's word for its autopays. */
object AutopayFormatter {
  class Formatted(val text: String)

  fun format(item: CategoryFilter, context: Context, autopayLabel: AutopaysLabel) = Formatted(
    when (item) {
      is CategoryFilter.SiteCategory -> item.name
      is CategoryFilter.AutoPay -> autopayLabel.toDisplayString(context)
    }
  )
}
