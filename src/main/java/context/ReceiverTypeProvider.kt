/*
 * A type provider that also exposes a receiver type.
 */
package context

import kotlin.reflect.jvm.internal.impl.types.KotlinType

internal interface ReceiverTypeProvider : TypeProvider {
    val receiverType: KotlinType
}
