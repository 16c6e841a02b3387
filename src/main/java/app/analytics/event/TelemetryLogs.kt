/*
 * Builds Breadcrumb objects for analytics. Each builder turns its arguments into a message and a
 * map with string attribute keys, then wraps them in BreadcrumbLog or, for custom events, in
 * CustomEventLog. Typed keys from NewRelicKeyword and CustomAttributeName are unwrapped to their
 * string values. Caller-supplied extra attributes are always added last, so they overwrite any
 * built-in entry that has the same key.
 */
package app.analytics.event

import breadcrumb.Breadcrumb
import com.mindbodyonline.lumber.breadcrumb.NewRelicKeyword
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog

fun createActionBreadcrumb(
    name: String,
    breadcrumbType: NewRelicLog.BreadcrumbType,
    region: String?,
    feature: String,
    action: String,
    status: String,
    additionalAttributes: Map<NewRelicKeyword, Any> = emptyMap(),
): Breadcrumb {
    // The message joins name and status: name "Booking" with status "started" gives "Booking:
    // started".
    val message = "$name: $status"
    val attributes = mutableMapOf<String, Any>(
        NewRelicKeyword.BREADCRUMB_TYPE.value to breadcrumbType.value,
        NewRelicKeyword.FEATURE.value to feature,
        NewRelicKeyword.ACTION.value to action,
        NewRelicKeyword.STATUS.value to status,
    )

    // Region is added only when it is non-null, so a null region leaves no key at all rather than
    // a null value.
    region?.let { attributes[NewRelicKeyword.REGION.value] = it }
    // Added last, so an extra attribute whose key string matches a built-in one replaces it.
    attributes.putAll(additionalAttributes.mapKeys { it.key.value })

    return BreadcrumbLog(
        message = message,
        attributes = attributes,
    )
}

fun createViewBreadcrumb(
    name: String,
    breadcrumbType: NewRelicLog.BreadcrumbType,
    region: String?,
    screen: String,
    additionalAttributes: Map<NewRelicKeyword, Any> = emptyMap(),
): Breadcrumb {
    // The message always ends in ": view", so "Home" gives "Home: view".
    val message = "$name: view"
    val attributes = mutableMapOf<String, Any>(
        NewRelicKeyword.BREADCRUMB_TYPE.value to breadcrumbType.value,
        NewRelicKeyword.SCREEN.value to screen,
    )

    region?.let { attributes[NewRelicKeyword.REGION.value] = it }
    attributes.putAll(additionalAttributes.mapKeys { it.key.value })

    return BreadcrumbLog(
        message = message,
        attributes = attributes,
    )
}

fun createCustomEvent(
    type: String,
    name: String,
    customAttributes: Map<CustomAttributeName, Any>,
    additionalAttributes: Map<NewRelicKeyword, Any> = emptyMap(),
): Breadcrumb = CustomEventLog(
    type = type,
    name = name,
    attributes = mutableMapOf<String, Any>().apply {
        // Custom attributes go in first, so an additional attribute with the same key string wins.
        putAll(customAttributes.mapKeys { it.key.value })
        putAll(additionalAttributes.mapKeys { it.key.value })
    }
)

fun createRegionActionBreadcrumb(
    name: String,
    breadcrumbType: NewRelicLog.BreadcrumbType,
    region: String,
    action: String,
    view: String,
    additionalAttributes: Map<NewRelicKeyword, Any> = emptyMap(),
): Breadcrumb {
    // Here the message ends with the action, not a status, and the region is required and always
    // set.
    val message = "$name: $action"
    val attributes = mutableMapOf<String, Any>(
        NewRelicKeyword.BREADCRUMB_TYPE.value to breadcrumbType.value,
        NewRelicKeyword.REGION.value to region,
        NewRelicKeyword.ACTION.value to action,
        NewRelicKeyword.VIEW.value to view,
    )

    attributes.putAll(additionalAttributes.mapKeys { it.key.value })

    return BreadcrumbLog(
        message = message,
        attributes = attributes,
    )
}

/**
 * Unlike the other builders, this one uses the name alone as the message, and its extra attributes
 * have no default.
 */
fun createFeatureBreadcrumb(
    name: String,
    breadcrumbType: NewRelicLog.BreadcrumbType,
    region: String,
    feature: String,
    additionalAttributes: Map<NewRelicKeyword, Any>
): Breadcrumb {
    val attributes = mutableMapOf<String, Any>(
        NewRelicKeyword.BREADCRUMB_TYPE.value to breadcrumbType.value,
        NewRelicKeyword.REGION.value to region,
        NewRelicKeyword.FEATURE.value to feature
    )
    attributes.putAll(additionalAttributes.mapKeys { it.key.value })

    return BreadcrumbLog(
        message = name,
        attributes = attributes,
    )
}
