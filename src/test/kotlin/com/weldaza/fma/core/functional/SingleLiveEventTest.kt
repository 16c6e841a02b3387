/*
 * Checks that a SingleLiveEvent value goes to only one of two observers on the same owner, and
 * that an observer added later on a new owner does not receive the old value but does receive the
 * next one.
 */
package com.weldaza.fma.core.functional

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SingleLiveEventTest {

    private class Screen : LifecycleOwner {
        /**
         * The registry is set straight to RESUMED, so observers added to this owner are active at
         * once.
         */
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @Test
    fun eachEventReachesOneObserverOnceAndNotAgainAfterRecreation() {
        val event = SingleLiveEvent<String>()
        val seen = mutableListOf<String>()
        val first = Screen()
        event.observe(first) { seen += "first:$it" }
        event.observe(first) { seen += "second:$it" }
        event.value = "booked"
        first.lifecycle.currentState = Lifecycle.State.DESTROYED
        event.observe(Screen()) { seen += "recreated:$it" }
        event.value = "cancelled"
        // Only the first observer sees "booked". The observer on the new owner sees nothing when
        // it subscribes and gets only "cancelled".
        assertEquals(listOf("first:booked", "recreated:cancelled"), seen)
    }
}
