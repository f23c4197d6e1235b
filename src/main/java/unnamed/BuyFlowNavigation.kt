package unnamed

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belroto.meb.R
import com.belroto.meb.main.MainActivity
import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.user.RemoteHasMebCoinTransactionCallback
import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import com.belroto.meb.dataaccess.webservice.user.model.RemoteHasMebCoinData
import com.belroto.meb.dataaccess.webservice.user.model.UserRemoteHasMebCoin
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.suspendCoroutine

/** Where a bought book is opened: the shelf, the reader, and the web pages of a checkout. */
object BookNavigator {
    fun openShelf(fragment: Fragment, fromStore: Boolean) {
        (fragment.activity as? MainActivity)?.navigateToRootTab(RootType.SHELF)
    }

    /** The reader comes with its issue; until then a book opens on the shelf it was put on. */
    fun openReader(fragment: Fragment, type: FileType, bookId: Int, finishOnAction: Boolean?, hasToken: Boolean, hasStruct: Boolean?, hasToc: Boolean?) =
        openShelf(fragment, true)

    fun openWebView(fragment: Fragment, url: String, title: String) {
        (fragment.activity as? NavigationController)?.navigateToFragment(createWebViewFragment(createWebViewUri(url, title, null)))
    }
}

object AdvanceSearchNavigator {
    fun navigate(fragment: Fragment) {
        fragment.activity?.navigateToAdvanceSearch(com.belroto.meb.search.advance.AdvanceSearchInitialData())
    }

    fun navigateToTabContent(fragment: Fragment, tabName: String, selectedContentType: BookType) =
        fragment.activity?.navigateToAdvanceSearchContentType(tabName, selectedContentType)

    fun navigateToCategoryGroups(fragment: Fragment, initialData: com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsInitialData) =
        fragment.activity?.navigateToAdvanceSearchCategoryGroups(initialData)
}

object MainNavigatorHelper {
    fun start(activity: Activity, fromMybook: Boolean) = ActivityNavigator.openHome(activity, fromMybook)
}

object LoadingHelper {
    fun handle(fragment: Fragment) {
        fragment.activity?.let { ActivityNavigator.hideLoading(it) }
    }
}

/** An activity told that the user logged out. */
interface LogoutListener {
    fun onLogoutSuccess(isSuccess: Boolean)
}

/** An activity that shows a book being bought or read, and which. */
interface PurchaseHost {
    fun purchaseState(): PurchaseState

    interface PurchaseState {
        fun isActive(): Boolean
        fun bookId(): Int
    }
}

/** Tells how much of a price stamps may pay. */
object PercentUseDialogHelper {
    fun show(fragmentManager: FragmentManager, maxPercentUse: String) {
        ReaderPopup.Builder().apply {
            setTitle(ResourceStrings.getString(R.string.meb_stamp_title_text_dialog))
            setContent(ResourceStrings.getString(R.string.meb_stamp_max_percent_text, maxPercentUse), R.layout.dialog_meb_stamp_info)
        }.build().show(fragmentManager, "")
    }
}

/** The user's coin wallet. */
class WalletService {
    class WalletState(val success: Boolean?)

    /** Whether the user has a coin wallet: the coin payment is offered then. */
    suspend fun checkWallet(): WalletState = suspendCoroutine<Result<*, *>> { cont ->
        val callback = RemoteHasMebCoinTransactionCallback(cont)
        APIConnector.callAPI<ResponseBody<RemoteHasMebCoinData>>(APIConnector.MEB_SECURE_API_URL, UsersAPI.getAPIName(), UserRemoteHasMebCoin.METHOD,
            UserRemoteHasMebCoin.Request(Session.sessionHolder().token.orEmpty()),
            object : TypeToken<ResponseBody<RemoteHasMebCoinData>>() {}.type,
            { callback.onSuccess(it) }, { code, description, error -> callback.onFailure(code, description, error) })
    }.let { WalletState(it.success as? Boolean) }
}

