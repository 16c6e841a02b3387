package com.weldaza.fma.core.data.cache.entities

import androidx.room.Entity

/** Whether a user agreed to the liability waiver of a site ([state] is the agreement state name). */
@Entity(tableName = "liability_waiver_agreement_state", primaryKeys = ["userId", "siteId"])
data class LiabilityWaiverAgreementState2(
    val userId: String,
    val siteId: String,
    val state: String,
) : BaseEntity()
