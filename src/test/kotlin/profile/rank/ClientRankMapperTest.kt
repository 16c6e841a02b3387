package profile.rank

import com.mindbodyonline.fitmetrix.api.model.ClientRank
import com.mindbodyonline.fitmetrix.api.model.Color
import com.mindbodyonline.fitmetrix.api.model.RankInfo
import org.junit.Assert.assertEquals
import org.junit.Test

class ClientRankMapperTest {

    @Test
    fun shortRankColoursAreExpanded() {
        val rank = ClientRank(rankInfo = RankInfo(color = Color("#f0a"), badge = RankInfo.Badge(Color("#12AB34")))).toDomainClientRank()
        // Each digit of #f0a is doubled: f→ff, 0→00, a→aa.
        assertEquals("#ff00aa", rank.rankInfo!!.color!!.hex)
        assertEquals("#12AB34", rank.rankInfo!!.badgeColor!!.hex)
    }
}
