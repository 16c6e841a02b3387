/*
 * Turns a category filter into an active service category, copying site category fields or, for
 * the autopay filter, building a fixed entry named from the label localized through the context.
 */
package service.category

import android.content.Context
import app.model.CategoryFilter
import autopay.toDisplayString
import com.weldaza.fma.core.data.remote.model.AutopaysLabel
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.mindbodyonline.domain.ProgramType

fun CategoryFilter.toServiceCategory(
    context: Context,
    autopayLabel: AutopaysLabel
): ServiceCategory {
    // A site category id that isn't a decimal integer makes toInt throw NumberFormatException.
    return when (this) {
        is CategoryFilter.SiteCategory -> ServiceCategory(
            id = id.toInt(),
            name = name,
            serviceType = type.name,
            isActive = true
        )

        is CategoryFilter.AutoPay -> ServiceCategory(
            id = 42096,
            name = autopayLabel.toDisplayString(context),
            serviceType = ProgramType.OTHER.name,
            isActive = true
        )
    }
}
