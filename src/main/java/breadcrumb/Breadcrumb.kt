package breadcrumb

/**
 * A telemetry record (breadcrumb or custom event); [tag] names its kind.
 */
interface Breadcrumb {
    val tag: String
}
