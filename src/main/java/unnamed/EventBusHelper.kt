/*
 * Wraps greenrobot's default EventBus so every caller shares one bus; EventDispatcher returns the
 * same instance, and the aliases give the bus helper and the Subscribe annotation other names.
 */
package unnamed

import org.greenrobot.eventbus.EventBus

/**
 * The app's event bus is greenrobot's default EventBus: subscribers register here and mark their
 * handlers with [Subscribe]; activities post through [EventDispatcher].
 */
object EventBusHelper {
    /** A subscriber registers once, however often its page attaches. */
    fun register(subscriber: Any) {
        // The check comes first because the bus throws when an already registered object registers
        // again.
        if (!isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    fun isRegistered(subscriber: Any) = EventBus.getDefault().isRegistered(subscriber)

    fun post(event: Any) = EventBus.getDefault().post(event)

    fun unregister(subscriber: Any) = EventBus.getDefault().unregister(subscriber)
}

object EventDispatcher {
    @JvmStatic
    fun getInstance(): EventBus = EventBus.getDefault()
}

// The same bus and handler mark under the other names the code uses.
typealias EventBusUtils = EventBusHelper
typealias Subscribe = org.greenrobot.eventbus.Subscribe
typealias EventSubscriber = org.greenrobot.eventbus.Subscribe
