/*
 * A context holding a declaration descriptor; its receiver type and optional type provider go to
 * AbstractContext.
 */
package context

import kotlin.reflect.jvm.internal.impl.descriptors.a
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class DeclarationContext(
    val declarationDescriptor: a,
    receiverType: KotlinType,
    typeProvider: TypeProvider?,
) : AbstractContext(receiverType, typeProvider) {

    override fun toString(): String =
        "Cxt { $declarationDescriptor }"
}
