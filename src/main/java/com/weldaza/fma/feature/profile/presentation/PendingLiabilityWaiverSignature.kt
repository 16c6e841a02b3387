/*
 * Bundles a site id, an identity user id and a File into one value, with equality, hashing and a
 * readable string over all three fields.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import app.model.NumericValue
import java.io.File

class PendingLiabilityWaiverSignature(
    val siteId: NumericValue,
    val identityId: IdentityUserId,
    val file: File,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PendingLiabilityWaiverSignature) return false

        if (siteId != other.siteId) return false
        if (identityId != other.identityId) return false
        // java.io.File equality compares path names, not file contents, so two different paths to
        // the same file are unequal.
        if (file != other.file) return false

        return true
    }

    override fun hashCode(): Int {
        var result = siteId.hashCode()
        result = 31 * result + identityId.hashCode()
        result = 31 * result + file.hashCode()
        return result
    }

    override fun toString(): String {
        return "PendingLiabilityWaiverSignature(siteId=$siteId, identityId=$identityId, file=$file)"
    }
}
