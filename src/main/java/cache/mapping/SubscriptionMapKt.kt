package cache.mapping

import app.model.PassDto
import com.weldaza.fma.core.data.cache.entities.PassEntity
import dateformat.DateFormats

fun PassDto.toSubscriptionEntity(userId: String): PassEntity {
    return PassEntity(
        id = id,
        productId = productId,
        name = name,
        sessionCount = sessionCount,
        validDays = validDays,
        isUnlimited = isUnlimited,
        expireDate = DateFormats.DEFAULT.format(expireDate),
        activatedDate = DateFormats.DEFAULT.format(activatedDate),
        paymentDate = DateFormats.DEFAULT.format(paymentDate),
        isPaid = isPaid,
        price = price,
        status = status.name,
        description = description,
        remaining = remaining,
        total = total,
        userId = userId
    )
}
