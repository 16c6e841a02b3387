/*
 * Wraps a site id and a class instance id into a value compared field by field, so two params with
 * equal ids count as equal and hash alike, for example as map keys.
 */
package com.weldaza.fma.feature.profile

class VisitSiteParam(val siteId: Int, val classInstanceId: Long) {

    /**
     * Equal only when the other object is also a VisitSiteParam and both siteId and
     * classInstanceId match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VisitSiteParam) return false

        if (siteId != other.siteId) return false
        if (classInstanceId != other.classInstanceId) return false

        return true
    }

    /**
     * Combines both ids in the usual 31-multiplier way; siteId 2 and classInstanceId 5 give 31 * 2
     * + 5 = 67.
     */
    override fun hashCode(): Int {
        var result = siteId
        result = 31 * result + classInstanceId.hashCode()
        return result
    }

    override fun toString(): String {
        return "VisitSiteParam(siteId=$siteId, classInstanceId=$classInstanceId)"
    }

}
