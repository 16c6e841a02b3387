/*
 * A context bound to one class descriptor; its receiver type and optional type provider go to
 * AbstractContext.
 */
package context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class ClassContext(
    private val classDescriptor: ClassDescriptor,
    receiverType: KotlinType,
    typeProvider: TypeProvider?,
) : AbstractContext(receiverType, typeProvider) {

    /**
     * Shows the type inherited from AbstractContext, then the descriptor.
     */
    override fun toString(): String = "${this.type}: Ctx { $classDescriptor }"
}
