/*
 * Wraps a class descriptor so it can act as a type provider whose type is the descriptor's default
 * type. Equality and hashing depend on the descriptor alone.
 */
package context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.SimpleType

open class ClassDescriptorHolder(
    final override val classDescriptor: ClassDescriptor,
    outer: ClassDescriptorHolder?,
) : TypeProvider, ClassDescriptorProvider {
    @Suppress("LeakingThis")
    private val outer = outer ?: this

    private val descriptor = classDescriptor

    override val type: SimpleType
        get() = descriptor.defaultType

    /**
     * Holders are equal only when their descriptors are equal, and hashCode uses the same
     * descriptor, so the two agree.
     */
    override fun equals(other: Any?): Boolean =
        descriptor == (other as? ClassDescriptorHolder)?.classDescriptor

    override fun hashCode(): Int = descriptor.hashCode()

    override fun toString(): String = "Class{$type}"
}
