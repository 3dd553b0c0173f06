/*
 * Runs a view's click action only if that view's last accepted click is at least interval
 * milliseconds old, keyed weakly so views can still be collected.
 */
package click

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

object ClickUtils {
    private val lastClickTimes = WeakHashMap<View, Long>()

    fun throttleClick(view: View, interval: Long = 1000L, block: () -> Unit) {
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTimes[view]
        // With 1000 ms: a click accepted at 5000 means 5600 is dropped and 6000 runs; dropped
        // clicks leave the stored time unchanged.
        if (last != null && now - last < interval) return
        lastClickTimes[view] = now
        block()
    }
}
