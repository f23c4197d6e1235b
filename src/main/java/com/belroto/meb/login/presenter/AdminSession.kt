package com.belroto.meb.login.presenter

import unnamed.Database

/**
 * The session kept on this device for auto-login: its token (the log-in key) and user name (SSID).
 */
object AdminSession {
    /**
     * Each call reads the stored session again: first is the key, second the SSID.
     */
    fun getLogInKey(): String? = Database.storedSession().first

    fun getSSID(): String? = Database.storedSession().second
}
