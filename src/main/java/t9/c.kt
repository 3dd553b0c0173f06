package t9

import org.greenrobot.eventbus.EventBus

class c private constructor() {
    fun q(event: Any) = EventBus.getDefault().post(event)

    companion object {
        private val bus = c()

        fun f() = bus
    }
}
