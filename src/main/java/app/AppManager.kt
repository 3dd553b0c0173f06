/*
 * Keeps a weak set of activities passed to add; clear finishes each one still held, then empties
 * the set.
 */
package app

import android.app.Activity
import java.util.Collections
import java.util.WeakHashMap

object AppManager {
    private val activities = Collections.newSetFromMap(WeakHashMap<Activity, Boolean>())

    fun add(activity: Activity) {
        activities.add(activity)
    }

    fun clear() {
        activities.toList().forEach { it.finish() }
        activities.clear()
    }
}
