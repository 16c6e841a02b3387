/*
 * A type provider that also exposes the class descriptor behind it.
 */
package context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

internal interface ClassDescriptorProvider : TypeProvider {
    val classDescriptor: ClassDescriptor
}
