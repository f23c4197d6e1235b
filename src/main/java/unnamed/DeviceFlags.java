/*
 * Holds build-wide settings, each assigned once in the static initializer: app identifiers,
 * storage paths, web endpoints built from two host names, and boolean switches derived from
 * appCode, appType and the comma-separated publisherFeatures string. Feature tests use
 * String.contains, so they match substrings rather than whole entries. A few path fields are
 * mutable: initStoragePaths(Context) replaces the data, database, thumbnail and base directories,
 * and the getters return whatever was last written, so callers that need the context-based paths
 * must call it first. loadYoutubeSecret decrypts a stored value, and AppleSignInConfig holds
 * sign-in endpoints.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public final class DeviceFlags
{
	/**
	 * True only below API level 8.
	 */
	public static final boolean isOldAndroid;
	public static final File externalStorageDir;
	public static final String appCode;
	public static final String appType;
	public static final String appTypeAlias;
	public static final String publisherFeatures;
	public static final int buildFlavor;
	public static final boolean isDebugBuild;
	public static final boolean isTestBuild;
	public static final String appName;
	/**
	 * Not final: initStoragePaths replaces it with the directory saved in the "storage"
	 * preferences, or with the same external default set below.
	 */
	public static String baseDir;
	public static final String packageName;
	public static final boolean hasCustomStorage;
	public static final String apiHost;
	public static final String webHost;
	public static final String facebookUrl;
	public static final String facebookFallbackUrl;
	/**
	 * For this build the static block yields "SALT_BK2_ASK".
	 */
	public static final String saltPrefix;
	/**
	 * Starts at the legacy per-package path and may be repointed by initStoragePaths; databaseDir
	 * and thumbnailDir follow it.
	 */
	public static String dataDir;
	public static String databaseDir;
	public static String thumbnailDir;
	public static final String checkoutUrl;
	public static final String paymentBackUrl;
	public static final String customerInfoUrl;
	public static final boolean isLegacyMode;
	public static final boolean isNetworkEnabled;
	public static final String contactUsUrl;
	public static final String subscriptionUrl;
	public static final String privilegeUrl;
	public static final String deviceUrl;
	@Deprecated
	public static final String buffetUrl;
	public static final String orderHistoryUrl;
	public static final String checkoutWebUrl;
	/**
	 * This directory and the next five are derived from baseDir once in the static block;
	 * initStoragePaths changes baseDir but does not recompute them.
	 */
	public static String storeThumbnailDir;
	public static String publisherThumbnailDir;
	public static String bannerAdDir;
	public static String appThemeDir;
	public static String arDir;
	public static String storeAppThemeDir;
	public static int thumbnailWidth;
	/**
	 * True when publisherFeatures contains "einkreader" anywhere; false for this build's
	 * "publisher,showcategory".
	 */
	public static final boolean isEinkReader;
	/** Whether the app offers the coin wallet, whose state the server then tells. */
	public static final boolean walletEnabled = true;
	/** Whether the store's search suggests words while the user types. */
	public static final boolean suggestionEnabled = true;
	public static final boolean isAskOrNipType;
	public static final boolean isEnabledFlag;
	public static final String buildId;
	public static final boolean isNotLibrary;
	public static final boolean isMultiCatBuffet;
	public static final boolean isMagazineOrLibrary;
	public static final boolean isNotEinkReader;
	/**
	 * Mixes the two keys, appType "ASK" or appCode "ONE", so it is true here while
	 * isAskOrOneCatalog, which checks appCode only, is false.
	 */
	public static final boolean isAskOrOneType;
	public static final boolean isPlainCatalog;
	public static final ThemeMode themeMode;
	public static final boolean isNotEinkFlag;
	public static final boolean isFeatureEnabled;
	public static final boolean isAskOrOneCatalog;
	public static final boolean isNotCubType;
	public static final boolean isAskOrOneFlag;
	public static final boolean isAskType;
	public static final boolean isNotCubFlag;
	public static final boolean isLegacyAndroid;
	public static final boolean isEinkAskFlag;
	/**
	 * Tests appCode, so it is false here, while isAskDType tests appType and is true.
	 */
	public static final boolean isAskCode;
	public static final boolean isAskDType;
	public static int magicNumber;
	// The main screen's names for values above: the flavor is the app code, and e-ink readers get
	// the download tabs and keep their icons untinted.
	public static final String flavor;
	public static final boolean showDownloadTabs;
	public static final boolean enableThemeColorTint;
	public static final boolean isEnabled;
	// Whether this device has an e-ink screen: the build's e-ink feature, unless the device says otherwise.
	public static boolean isEinkDevice;
	// The page type of My Cloud's list on an e-ink screen.
	public static final EinkPageType MY_CLOUD = EinkPageType.MY_CLOUD;

	static
	{
		// Read once; every SDK-dependent field below stays fixed for the life of the process.
		int sdkInt = Build.VERSION.SDK_INT;
		isOldAndroid = sdkInt < Build.VERSION_CODES.FROYO;
		externalStorageDir = Environment.getExternalStorageDirectory();
		appCode = "BK2";
		appType = "ASK";
		appTypeAlias = "ASK";
		publisherFeatures = "publisher,showcategory";
		buildFlavor = 1;
		isDebugBuild = false;
		isTestBuild = false;
		appName = "BookReader";
		// External storage root plus "bookreader2" and a trailing separator, the same default
		// initStoragePaths falls back to.
		baseDir = externalStorageDir.getAbsolutePath() + File.separator + "bookreader2" + File.separator;
		packageName = "com.example.bookreader2";
		hasCustomStorage = true;
		apiHost = "api.ebookshop.example";
		webHost = "www.ebookshop.example";
		facebookUrl = "https://www.facebook.com/examplefanpage";
		facebookFallbackUrl = "https://www.facebook.com/examplefanpage";
		saltPrefix = "SALT_" + appCode + "_" + appType;
		// Built from a package literal, while initStoragePaths builds its legacy path from
		// packageName; the two agree only while those strings match.
		dataDir = Environment.getDataDirectory() + "/data/com.example.bookreader2/";
		databaseDir = dataDir + "databases/";
		thumbnailDir = dataDir + "mybook_thumbnails/";
		checkoutUrl = "https://" + apiHost + "/form_checkout_payatall.php";
		paymentBackUrl = "https://" + apiHost + "/form_payatall_url_back.php";
		String paypalUrl = "https://" + apiHost + "/form_checkout_paypal.php";
		customerInfoUrl = "https://" + apiHost + "/page_show_customer_info_t1c.php";
		isLegacyMode = false;
		isNetworkEnabled = true;
		contactUsUrl = "https://" + webHost + "/webview.php?action=contact_us";
		subscriptionUrl = "https://" + webHost + "/webview.php?action=my_subscription";
		privilegeUrl = "https://" + webHost + "/webview.php?action=privilege";
		deviceUrl = "https://" + webHost + "/webview.php?action=my_device";
		buffetUrl = "https://" + webHost + "/webview.php?action=my_buffet";
		orderHistoryUrl = "https://" + webHost + "/webview.php?action=order_history";
		// API 19 alone gets a different checkout page; both variants end with "&" so further query
		// parameters can be appended.
		if(sdkInt == 19)
		{
			checkoutWebUrl = "https://internal.ebookshop.example/Page.php?action=Checkout&";
		}
		else
		{
			checkoutWebUrl = "https://" + webHost + "/webview.php?action=Checkout&";
		}

		String seriesDetailUrl = "https://" + webHost + "/?action=series_detail&series_id=";
		storeThumbnailDir = baseDir + "store_thumbnails/";
		publisherThumbnailDir = baseDir + "publisher_thumbnail/";
		bannerAdDir = baseDir + "banner_ad/";
		appThemeDir = baseDir + "app_theme/";
		arDir = baseDir + "ar/";
		storeAppThemeDir = baseDir + "store_app_theme/";
		thumbnailWidth = 375;
		isEinkReader = publisherFeatures.contains("einkreader");
		isAskOrNipType = "ASK".equals(appType) || "NIP".equals(appType);
		isEnabledFlag = true;
		buildId = "1653895576";
		if(!"ASK".equals(appType) && !"ONE".equals(appCode))
			"OLB".equals(appCode);
		if(!"ASK".equals(appType) && !"ONE".equals(appCode))
			"OLB".equals(appCode);
		if(!"ASK".equalsIgnoreCase(appCode) && !"CUB".equalsIgnoreCase(appCode) && !"MLB".equalsIgnoreCase(appCode)
			&& !"NIP".equalsIgnoreCase(appCode))
			"BS7".equalsIgnoreCase(appCode);
		if(!"ASK".equalsIgnoreCase(appCode) && !"CUB".equalsIgnoreCase(appCode) && !"MLB".equalsIgnoreCase(appCode))
			"ONE".equalsIgnoreCase(appCode);
		if(!"ASK".equalsIgnoreCase(appCode) && !"CUB".equalsIgnoreCase(appCode) && !"NIP".equalsIgnoreCase(appCode)
			&& !"MLB".equalsIgnoreCase(appCode) && !"ONE".equalsIgnoreCase(appCode))
			publisherFeatures.contains("showcategories");
		// True unless "library" appears anywhere in publisherFeatures; true here.
		isNotLibrary = !publisherFeatures.contains("library");
		if("ASK".equalsIgnoreCase(appCode) || "ONE".equalsIgnoreCase(appCode))
			publisherFeatures.contains("bookstore");
		if(("ASK".equals(appCode) || "ONE".equals(appCode)) && !publisherFeatures.contains("magazine")
			&& !publisherFeatures.contains("publisher"))
			publisherFeatures.contains("singletab");
		publisherFeatures.contains("bookstore");
		publisherFeatures.contains("nostore");
		// True if either the multi-category or the single-category buffet feature is listed; false
		// here.
		boolean multiCatBuffetStore = !publisherFeatures.contains("multicatbuffetstore") && !publisherFeatures.contains("singlecatbuffetstore") ? false : true;
		isMultiCatBuffet = multiCatBuffetStore;
		if(!publisherFeatures.contains("magazine"))
			publisherFeatures.contains("library");
		// Fixed false whatever publisherFeatures holds.
		isMagazineOrLibrary = false;
		isNotEinkReader = !isEinkReader;
		isAskOrOneType = "ASK".equals(appType) || "ONE".equals(appCode);
		// Requires appCode CUB, NIP or ASK and no e-ink feature, so false for "BK2".
		isPlainCatalog = ("CUB".equals(appCode) || "NIP".equals(appCode) || "ASK".equals(appCode)) && !isEinkReader;
		// Light for this build, since appCode is "BK2".
		themeMode = appCode == "ONE" ? ThemeMode.Dark : ThemeMode.Light;
		if(!"ASK".equals(appCode))
			"ONE".equals(appCode);
		isNotEinkFlag = !isEinkReader;
		if(!isOldAndroid)
			publisherFeatures.contains("einkreader");
		if(!multiCatBuffetStore)
			publisherFeatures.contains("library");
		isFeatureEnabled = true;
		if(!"CUB".equals(appType))
			"TRI".equals(appCode);
		isAskOrOneCatalog = "ASK".equals(appCode) || "ONE".equals(appCode);
		isNotCubType = !"CUB".equals(appCode);
		if((!"ASK".equals(appType) || "ONE".equals(appCode)) && !"CUB".equals(appType))
			"BS7".equals(appType);
		isAskOrOneFlag = "ASK".equals(appCode) || "ONE".equals(appCode);
		isAskType = "ASK".equals(appType);
		isNotCubFlag = !"CUB".equals(appCode);
		// Excludes CUB and spans API 9 through 28 inclusive.
		isLegacyAndroid = !"CUB".equals(appCode) && sdkInt >= Build.VERSION_CODES.GINGERBREAD && sdkInt < Build.VERSION_CODES.Q;
		isEinkAskFlag = ("ASK".equals(appCode) || "ONE".equals(appCode)) && !isEinkReader;
		"ASK".equals(appCode);
		"ASK".equals(appCode);
		"ASK".equals(appCode);
		isAskCode = "ASK".equals(appCode);
		isAskDType = "ASK".equals(appType);
		magicNumber = 900287;
		flavor = appCode;
		showDownloadTabs = isEinkReader;
		enableThemeColorTint = isNotEinkReader;
		isEnabled = isEnabledFlag;
	}

	/**
	 * Returns the current value, which changes once initStoragePaths runs.
	 */
	public static String getDataDir()
	{
		return dataDir;
	}

	public static String getDatabaseDir()
	{
		return databaseDir;
	}

	public static String getThumbnailDir()
	{
		return thumbnailDir;
	}

	/**
	 * Decrypts a fixed ciphertext with a fixed key through CryptoHelper; on any exception it
	 * prints the stack trace and returns an empty string, so callers cannot tell failure from an
	 * empty result.
	 */
	public static String loadYoutubeSecret()
	{
		try
		{
			return CryptoHelper.decrypt("m3byoutube",
				"0000002025A213E81A55E90C02D1B772A847128F72AB39D34563048E1E09DAA95674C88B00000010005354247A936F5AB7399800787E84D500000030319870F2AED2A13FCBB8D3F9C867E40CD134DC1E3CA6B04AE7697E4C73CF747AE50379A621729BFD51E13CA2C2AC7085");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}

	// Uses the legacy data directory if its user database exists, else the context's own directories
	public static void initStoragePaths(Context context)
	{
		// Legacy location: the system data directory plus data/<packageName>/; only whether its
		// database file exists decides the branch.
		String appDataDir = Environment.getDataDirectory() + "/data/" + packageName + "/";
		String appDatabaseDir = appDataDir + "databases/";
		if(new File(appDatabaseDir + "UserDatabaseAndroid.sql").exists())
		{
			dataDir = appDataDir;
			databaseDir = appDatabaseDir;
			thumbnailDir = appDataDir + "mybook_thumbnails/";
		}
		else
		{
			dataDir = context.getFilesDir().getParent() + "/";
			// Parent directory of the context's path for the database file, with a slash added so
			// it joins like the legacy path.
			databaseDir = context.getDatabasePath("UserDatabaseAndroid.sql").getParent() + "/";
			// In both branches thumbnails sit under dataDir, so they move together with it.
			thumbnailDir = dataDir + "mybook_thumbnails/";
		}
		// The storage the user moved the books to (StorageManager.requestMove), if any.
		baseDir = context.getSharedPreferences("storage", Context.MODE_PRIVATE).getString("base_dir",
			externalStorageDir.getAbsolutePath() + File.separator + "bookreader2" + File.separator);
	}

	public static void reset()
	{
	}

	/**
	 * Mutable sign-in settings: a client id, the store's sign-in and response pages, the service's
	 * authorize endpoint, and a scope already URL-encoded, "%20" standing for the space between
	 * name and email.
	 */
	public static final class AppleSignInConfig
	{
		public static String clientId = "APPLE_SERVICE_ID";
		public static String appleSignInUrl = "https://www.ebookshop.example/signin_apple.php";
		public static String appleScope = "name%20email";
		public static String appleAuthorizeUrl = "https://appleid.apple.com/auth/authorize";
		public static String appleResponseUrl = "https://www.ebookshop.example/signin_apple_response.php";
	}
}
