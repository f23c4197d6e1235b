package unnamed

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * The service locator of the app: the user's session and the managers every screen shares.
 */
object Session {
    /** The buffets the store offers now; the store shows its buffet tab while there are some. */
    var buffetItems: List<BuffetItem> = emptyList()

    /**
     * Created eagerly, unlike the managers below; every user accessor here returns this one
     * holder.
     */
    private val holder = SessionHolder()
    private val themeManager by lazy { ThemeManager() }
    private val storageManager by lazy { StorageManager() }
    private val securityConfig by lazy { SecurityConfig() }
    private val lineLoginManager by lazy { LineLoginManager() }
    private val agreementRepository by lazy { AgreementRepository() }
    private val purchases by lazy { PurchaseService() }
    private val orderRepository by lazy { OrderRepository() }
    private val walletService by lazy { WalletService() }

    @JvmStatic
    fun getInstance(): Session = this

    /** The user service: the signed-in user's session. */
    @JvmStatic
    fun sessionHolder(): SessionHolder = holder

    /**
     * current, getHolder, userService, get and userManager all return the same holder under other
     * names.
     */
    @JvmStatic
    fun current(): SessionHolder = sessionHolder()

    @JvmStatic
    fun getHolder(): SessionHolder = sessionHolder()

    @JvmStatic
    fun userService(): SessionHolder = sessionHolder()

    @JvmStatic
    fun get(): SessionHolder = sessionHolder()

    @JvmStatic
    fun lineLoginManager(): LineLoginManager = lineLoginManager

    /** Starts a LINE sign-in from [fragment], whose result comes back under [requestCode]. */
    fun startLogin(fragment: Fragment, requestCode: Int) = lineLoginManager.login(fragment, requestCode)

    @JvmStatic
    fun agreementRepository(): AgreementRepository = agreementRepository

    /** Whether the app was opened from a deep link. */
    var fromDeepLink = false

    fun isFromDeepLink() = fromDeepLink

    fun isLoggedIn(): Boolean = holder.isLoggedIn()

    @JvmStatic
    fun userManager(): SessionHolder = sessionHolder()

    /** The buy flow's calls: the check before an order, stamps, coin and The 1 payments. */
    @JvmStatic
    fun purchaseService(): PurchaseService = purchases

    @JvmStatic
    fun getPurchaseService(): PurchaseService = purchases

    /** The user's orders. */
    @JvmStatic
    fun repository(): OrderRepository = orderRepository

    @JvmStatic
    fun walletService(): WalletService = walletService

    @JvmStatic
    /** The books kept on this device: the shelf's. */
    fun bookDao(): MyBookManager = bookManager()

    @JvmStatic
    fun settings(): AppSettings = AppSettings.instance

    @JvmStatic
    fun getSettingManager(): SettingManager = SettingManager.getInstance()

    @JvmStatic
    fun getUserManager(): UserManager = UserManager

    fun languageManager(): LocalizationHelper = LocalizationHelper

    @JvmStatic
    fun themeManager(): ThemeManager = themeManager

    @JvmStatic
    fun storageManager(): StorageManager = storageManager

    @JvmStatic
    fun securityConfig(): SecurityConfig = securityConfig

    private var myBookManager: MyBookManager? = null
    private var myBookUser: User? = null
    private var downloads: DownloadManager? = null

    /** The signed-in user's books (the shelf); a new manager once another user signs in. */
    @JvmStatic
    @Synchronized
    fun bookManager(): MyBookManager {
        // Compared by identity: each sign-in makes a new User object, so even the same account
        // gets a fresh manager, and so does signing out (null user). This is synchronized with
        // downloadManager, so the manager and its user change together.
        val user = holder.user
        return myBookManager?.takeIf { user === myBookUser } ?: MyBookManager(
            holder, MyCloudManager(), ReaderSettings(), themeManager, CollectionManager()
        ).also {
            myBookManager = it
            myBookUser = user
            // The download queue belongs to the previous user, so it is dropped with the old
            // manager and rebuilt on next use.
            downloads = null
        }
    }

    @JvmStatic
    fun getBookManager(): MyBookManager = bookManager()

    @JvmStatic
    fun provideMyBookManager(): BookManagerApi = bookManager()

    @JvmStatic
    fun provideMyCloudManager(): MyCloudManager = bookManager().getMyCloudManager()

    /** The signed-in user's download queue. */
    @JvmStatic
    @Synchronized
    fun downloadManager(): DownloadManager {
        // Called first, so a change of user drops the old queue before a queue is returned.
        bookManager()
        return downloads ?: DownloadManager().also { downloads = it }
    }

    /** The books' details, owned flags and tables of contents (book detail). */
    val bookRepository by lazy { BookRepository() }

    val wishlistRepository by lazy { WishlistRepository() }

    @JvmStatic
    fun getAppUser() = AppUser(holder)

    @JvmStatic
    fun getBookManagerApi(): BookManagerApi = bookManager()

    @JvmStatic
    fun getMyCloudManager(): MyCloudManager = provideMyCloudManager()
}

typealias ServiceLocator = Session

/**
 * The user's choice to hide the app's content while it is in the background.
 */
class SecurityConfig {
    /**
     * Read on every call, so a change takes effect at once; a missing key counts as off.
     */
    fun isHideContentEnabled(): Boolean = AppHelper.getContext()
        .getSharedPreferences("security", Context.MODE_PRIVATE).getBoolean("hide_content", false)
}
