package com.weldaza.fma.feature.home

import androidx.compose.animation.core.Animatable
import com.weldaza.fma.feature.home.presentation.composables.PromoState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** A promo group's page: taps and the progress step through its promos; past either end the pager turns the page. */
class PromoRulesTest {
    @Test
    fun tapsAndTheProgressStepThroughTheGroupsPromosThenTurnThePage() {
        val calls = mutableListOf<String>()
        // Three promos, starting at index 0. Each callback only records its name, so the order of
        // turns can be checked.
        val page = PromoState(3, next = { calls += "next group" }, previous = { calls += "previous group" }, pause = { calls += "restart" })
        page.resume() // left half of the first promo
        page.pause()
        page.pause() // right half: the second, the third promo, each from its start
        assertEquals(2, page.index)
        page.pause() // right half of the last
        assertEquals(listOf("previous group", "restart", "restart", "next group"), calls)

        val progress = Animatable(0f)
        // With a step of 1/3 per promo, progress 0.4 gives 1.2, so promo 1 shows, and 0.7 gives
        // promo 2. At 1.0 the group has run out: the index stays 2 and the next group is asked
        // for.
        listOf(0.2f to 0, 0.4f to 1, 0.7f to 2, 1f to 2).forEach { (value, shown) ->
            runBlocking { progress.snapTo(value) }
            page.promoProgressFrame(1f / 3, progress)
            assertEquals(shown, page.index)
        }
        assertEquals("next group", calls.last()) // the progress ran out
        // Stepping through promos by progress adds no call. Only running out does, so there are
        // four calls from the taps plus one.
        assertEquals(5, calls.size)
    }
}
