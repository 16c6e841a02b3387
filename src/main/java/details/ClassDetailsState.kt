package details

import app.model.ClassEntity
import com.weldaza.fma.core.domain.ClassPaymentStatusType

/** A class with its bookability set from the client's payment status for it. */
data class ClassDetailsState(val classEntity: ClassEntity, val paymentStatus: ClassPaymentStatusType)
