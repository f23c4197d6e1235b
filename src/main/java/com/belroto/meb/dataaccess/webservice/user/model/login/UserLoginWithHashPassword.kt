/*
 * Models a login that sends a hashed password with device details and returns a token, a shelf
 * flag and an optional temp_token. The companion helper turns a server error message into text for
 * the user. It checks the message against known error keys, picking English or the other language
 * from AppHelper's language code.
 */
package com.belroto.meb.dataaccess.webservice.user.model.login

import com.belroto.meb.R
import com.belroto.meb.asynctask.webservice.BaseRequest
import unnamed.AppHelper
import unnamed.LocaleUtil

class UserLoginWithHashPassword {
    class Request
        (val username: String,
         val hash_password: String,
         val device_id: String,
         val device_name: String) : BaseRequest()

    class Data
        (val token: String,
         val has_books_in_shelf: Boolean,
         val temp_token: String?)

    sealed class Failure {
        object ConnectionTimeOut : Failure()
        class GsonError(val api: String, val method: String) : Failure()
        class Unknown(val errorCode: Int, val description: String) : Failure()
    }

    companion object {
        @JvmStatic
        fun mapErrorMessageToDescription(message: String?): String {
            // Null, empty or the literal text "null" all give the same generic English message,
            // whatever the language.
            if (message == null || "" == message || "null" == message) {
                return "unknown error, please try again later"
            }
            var result = message!!
            // Only language code 0 selects the non-English strings; any other value selects
            // English.
            val isEnglish = AppHelper.getLanguageCode() != 0


            // Keys are checked by substring in this order and the first match wins, so a message
            // containing "USERUserLoginStartDataHashPasswordError" falls to the second branch.
            if (result.contains("USERUserLoginIncorrectUsernameOrPassword")) {
                if (isEnglish) {
                    result = "Username or password is invalid"
                } else {
                    result = "ยูเซอร์เนมหรือพาสเวิร์ดไม่ถูกต้อง"
                }
            } else if (result.contains("USERUserLoginStartDataPasswordError") || result.contains("USERUserLoginStartDataHashPasswordError")) {
                if (isEnglish) {
                    result = "Username or password is invalid"
                } else {
                    result = "ยูเซอร์เนมหรือพาสเวิร์ดไม่ถูกต้อง"
                }
            } else if (result.contains("USERUserLoginStartErrorDeviceLimit")) {
                // This text comes from string resources, so its language follows LocaleUtil rather
                // than isEnglish.
                result = LocaleUtil.getString(R.string.devicelimit_alert)
            } else if (result.contains("USERUserLoginStartDataError")) {
                if (isEnglish) {
                    result = "Please fill in username to request a new password."
                } else {
                    result = "กรุณากรอกยูเซอร์เนมและพาสเวิร์ดให้ครบถ้วนเพื่อเข้าสู่ระบบ"
                }
            }
            // A message matching no key is returned unchanged, so raw server text can reach the
            // user.
            return result
        }
    }
}
