/*
 * Sealed root that ties custom event log types to the Breadcrumb interface.
 */
package app.analytics.event

import breadcrumb.Breadcrumb

sealed class CustomEventLogBase : Breadcrumb
