/*
 * Redeems a bundle gift code for the current user by calling the bundle web service on a
 * background dispatcher and returning its typed success or failure result unchanged.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.bundle.BundleAPI
import com.belroto.meb.dataaccess.webservice.bundle.model.UserAssignBundleTypeByCodeData
import com.belroto.meb.dataaccess.webservice.bundle.model.UserAssignBundleTypeByCodeFailure
import com.belroto.meb.dataaccess.webservice.model.Result
import kotlinx.coroutines.withContext

class AssignBundleGiftCode constructor(
    private val api: BundleAPI = BundleAPI,
    private val userMngr: SessionHolder = Session.userManager(),
) {
    suspend fun execute(
        code: String,
    ): Result<UserAssignBundleTypeByCodeFailure, UserAssignBundleTypeByCodeData> {
        return withContext(AppDispatchers.background()) {
            // A missing user id falls back to an empty string instead of ending the call early.
            val id = userMngr.getUserId() ?: ""
            return@withContext api.userAssignBundleTypeByCode(id, code)
        }
    }
}
