/*
 * Models a remote login that sends a plain username and password with device details and gets back
 * a token and a shelf flag. The companion helper maps a server error message to one of three fixed
 * messages or a generic fallback. Each message holds both English and the other language in a
 * single string, so no locale check is needed.
 */
package com.belroto.meb.dataaccess.webservice.user.model.login

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserRemoteLoginStart {
    class Request
        (val username: String,
         val password: String,
         val device_id: String,
         val device_name: String) : BaseRequest()

    class Data
        (val token: String,
         val has_books_in_shelf: Boolean)

    sealed class Failure {
        object ConnectionTimeOut : Failure()
        class GsonError(val api: String, val method: String) : Failure()
        class Unknown(val errorCode: Int, val description: String) : Failure()
    }

    companion object {
        @JvmStatic
        fun mapErrorMessageToDescription(message: String): String {
            // Returned when the message matches none of the keys below.
            var result = "Unknown error, please try again later"

            // Every check uses contains except the last, which only matches when the message
            // begins with "USERUserLoginStartInvalid"; credential errors are checked before the
            // server and device-limit keys.
            if (message.contains("USERUserLoginIncorrectUsernameOrPassword") ||
                    message.contains("USERUserLoginIncorrectUsername") ||
                    message.contains("USERUserLoginIncorrectUsernameOrPasswordPublisher") ||
                    message.contains("USERUserLoginStartDataPasswordError") ||
                    message.contains("USERUserLoginStartDataHashPasswordError") ||
                    message.contains("USERUserLoginStartDataError") ||
                    message.startsWith("USERUserLoginStartInvalid")) {

                // The two languages are joined with spaces and a newline so both show together.
                result = "Username or password is invalid." + "   \n" + "ยูเซอร์เนมหรือพาสเวิร์ดไม่ถูกต้อง"

            } else if (message.contains("USERUserLoginIncorrectNotConnectServer")) {

                result = "Cannot connect to server, please try again later." + "   \n" + "ไม่สามารถเชื่อมต่อไปยังเซิฟเวอร์ กรุณาลองใหม่ภายหลัง"

            } else if (message.contains("USERUserLoginStartErrorDeviceLimit")) {

                // The device-limit message is reached only if no credential or server key matched
                // first.
                result = "Maximum concurrent login exceeded. Please logoff from another device and try again. " + "\n" + "พบการเข้าใช้งานเกินโควต้าที่กำหนดไว้ในเวลาเดียวกัน กรุณาออกจากระบบในเครื่องอื่นก่อนเข้าใช้งานที่เครื่องนี้"

            }

            return result
        }
    }
}
