package mapping

import com.mindbodyonline.domain.ClassPaymentStatus
import com.weldaza.fma.core.domain.ClassPaymentStatusType

/** The API's status name ("HasPaymentMethod", "RequiresPayment", ...) as a [ClassPaymentStatusType]; an unknown one is UNKNOWN. */
fun ClassPaymentStatus.toClassPaymentStatusType(): ClassPaymentStatusType =
    ClassPaymentStatusType.entries.firstOrNull { it.name.replace("_", "").equals(status?.replace("_", ""), ignoreCase = true) }
        ?: ClassPaymentStatusType.UNKNOWN
