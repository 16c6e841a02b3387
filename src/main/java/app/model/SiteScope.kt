/*
 * Chooses no site, every site, or one site by numeric id.
 */
package app.model

sealed class SiteScope {
    object NoSite : SiteScope()
    object AllSites : SiteScope()
    data class SingleSite(val siteId: Long) : SiteScope()
}
