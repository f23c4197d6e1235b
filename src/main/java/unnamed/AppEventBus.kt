package unnamed

import org.greenrobot.eventbus.EventBus

/** The app's event bus. */
object AppEventBus {
    fun post(event: Any) {
        // Subscribers registered on the default EventBus get the event. Every post goes through
        // the one default bus.
        EventBus.getDefault().post(event)
    }
}

/** The user opened the download list tab. */
class DownloadListOpenedEvent
