/*
 * Two calls under the API name "Bundle"; each sends its request through BaseAPI's callForAnswer
 * and maps the outcome to a Result. A failure without an answer is reported as InternetFail,
 * whatever its code. Otherwise the answer's status and its error code choose the success or the
 * kind of failure.
 */
package com.belroto.meb.dataaccess.webservice.bundle

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.asynctask.webservice.BaseRequestWithToken
import com.belroto.meb.dataaccess.webservice.bundle.model.UserAssignBundleTypeByCodeData
import com.belroto.meb.dataaccess.webservice.bundle.model.UserAssignBundleTypeByCodeFailure
import com.belroto.meb.dataaccess.webservice.bundle.model.UserRequestGetBundleBook
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import unnamed.BaseAPI

/** Bundles: read-all packages that gift codes give and that books are had through. */
object BundleAPI : BaseAPI() {
    override fun getAPIName(): String = "Bundle"

    /**
     * Sent without a token: the user is named by user_id.
     */
    class AssignRequest(val user_id: String, val code: String) : BaseRequest()

    suspend fun userAssignBundleTypeByCode(userId: String, code: String): Result<UserAssignBundleTypeByCodeFailure, UserAssignBundleTypeByCodeData> {
        val answer = callForAnswer<UserAssignBundleTypeByCodeData>("userAssignBundleTypeByCode", AssignRequest(userId, code))
        val body = answer.success ?: return UserAssignBundleTypeByCodeFailure.InternetFail.asFailure()
        /**
         * Checked in order: a successful status with data wins, then code 2 means an invalid code
         * and 3 one already used. Any other code, including a successful status without data,
         * becomes Unknown with the server's description.
         */
        return when {
            body.status.success && body.data != null -> body.data.asSuccess()
            body.status.errorCode == 2 -> UserAssignBundleTypeByCodeFailure.InvalidCode.asFailure()
            body.status.errorCode == 3 -> UserAssignBundleTypeByCodeFailure.CodeAlreadyUsed.asFailure()
            else -> UserAssignBundleTypeByCodeFailure.Unknown(body.status.description).asFailure()
        }
    }

    /**
     * book_id is sent along with the token the base request carries.
     */
    class GetBookRequest(token: String, val book_id: Int) : BaseRequestWithToken(token)

    /** Puts the book on the user's shelf through the user's bundle; the success is the book's name. */
    suspend fun userRequestGetBundleBook(token: String, bookId: Int): Result<UserRequestGetBundleBook.Fail, String> {
        /**
         * The data is read as a plain map, since only its book_name entry is used.
         */
        val answer = callForAnswer<Map<String, Any>>("userRequestGetBundleBook", GetBookRequest(token, bookId))
        val body = answer.success ?: return UserRequestGetBundleBook.Fail.InternetFail.asFailure()
        /**
         * Here only the status decides success, and the name is taken from the data's book_name
         * entry.
         */
        if (body.status.success) return body.data?.get("book_name").toString().asSuccess()
        /**
         * 12, 14 and 36 map to a bad token, a bad book id and an expired bundle; every other code
         * is reported as the book not being in the user's bundles.
         */
        return when (body.status.errorCode) {
            12 -> UserRequestGetBundleBook.Fail.InvalidInputToken
            14 -> UserRequestGetBundleBook.Fail.InvalidInputBookId
            36 -> UserRequestGetBundleBook.Fail.BundleExpire
            else -> UserRequestGetBundleBook.Fail.ThisBookIsNotInYourBundleTypes
        }.asFailure()
    }
}
