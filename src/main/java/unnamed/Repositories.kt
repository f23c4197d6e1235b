package unnamed

/** The app's repositories of store data, one of each for the process. */
object Repositories {
    /**
     * Each repository is built on first use and then shared for the rest of the process.
     */
    private val storeRepository by lazy { StoreRepository() }
    private val personalizeRepository by lazy { PersonalizeRepository() }

    fun storeRepository(): StoreRepository = storeRepository

    fun personalizeRepository(): PersonalizeRepository = personalizeRepository
}
