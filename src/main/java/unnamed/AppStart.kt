package unnamed

/**
 * What the app sets up once at start: the places of its data, before anything reads them.
 */
class AppInitializer private constructor() {
    fun start() {
        // The app's context must be set first, or the lateinit context throws. setAppContext also
        // does this step.
        DeviceFlags.initStoragePaths(AppHelper.getContext())
    }

    companion object {
        private val instance = AppInitializer()

        @JvmStatic
        fun getInstance() = instance
    }
}

/**
 * This device as the app knows it: its id is made once, at the first start.
 */
object DeviceRegistry {
    @JvmStatic
    fun prepare() {
        // Called for its side effect: on the first start it makes and stores the device UUID.
        AppHelper.getDeviceUuid()
    }

    /** Registers this device for push notifications; the push service is not rebuilt here, so this is logged. */
    @JvmStatic
    fun register() {
        AppHelper.log("device ${AppHelper.getEncDeviceUuid()} registered")
    }
}
