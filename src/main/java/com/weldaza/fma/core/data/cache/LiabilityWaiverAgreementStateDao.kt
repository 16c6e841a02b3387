/*
 * Room DAO for LiabilityWaiverAgreementState2 rows; it adds no queries and relies only on members
 * inherited from BaseDao.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import com.weldaza.fma.core.data.cache.entities.LiabilityWaiverAgreementState2

@Dao
abstract class LiabilityWaiverAgreementStateDao :
    BaseDao<LiabilityWaiverAgreementState2>() {

    private companion object {
        const val tableName = "liability_waiver_agreement_state"
    }
}
