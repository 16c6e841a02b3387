/*
 * Sealed root that ties breadcrumb log types to the Breadcrumb interface.
 */
package app.analytics.event

import breadcrumb.Breadcrumb

sealed class BreadcrumbLogBase : Breadcrumb
