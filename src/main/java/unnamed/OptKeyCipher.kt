/*
 * Encrypts username, user id and key joined together with AES, using the device id as the pass
 * phrase, and decrypts such text back by removing the current user's id-plus-key text.
 */
package unnamed

fun decryptOptKey(encOptKey: String): String {
    val passPhrase: String = GlobalVariables.getDeviceId(GlobalVariables.getGlobalContext()).toString()
    val decOptKey = AES.decrypt(passPhrase, encOptKey)
    return decOptKey.replace("${GlobalVariables.getCurrentUserProfile().userId}${GlobalVariables.getCurrentUserProfile().optKey!!}", "")
}

fun buildEncryptedCredential(username: String, userId: String, optKey: String): String {
    val passPhrase: String = GlobalVariables.getDeviceId(GlobalVariables.getGlobalContext()).toString()
    val encOptKey = AES.encrypt(passPhrase, "$username${userId}${optKey}")
    return encOptKey
}
