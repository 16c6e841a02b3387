package location

/** A location as the Mindbody site knows it: the site and the location's number in it. */
data class SiteLocation(val siteId: Int, val locationId: Int)
