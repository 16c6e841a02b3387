/*
 * Caches class names per KClass in a map that PlatformTools creates. On a miss, className computes
 * the name and stores it for later lookups.
 */
package app.reflect

import app.platform.PlatformTools
import kotlin.reflect.KClass

private val classNames: MutableMap<KClass<*>, String> = PlatformTools.createMap()

val KClass<*>.className: String
    get() {
        return classNames[this] ?: computeClassName()
    }

fun KClass<*>.computeClassName(): String {
    val className = PlatformTools.getClassName(this)
    classNames[this] = className
    return className
}
