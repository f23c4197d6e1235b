package com.belroto.meb.util

import android.content.Context
import android.net.ConnectivityManager
import unnamed.AppHelper

/** Whether the device has a connection to the internet. */
object NetworkUtil {
    /**
     * No active network counts as offline.
     */
    @Suppress("DEPRECATION")
    fun isOnline(): Boolean =
        (AppHelper.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

    /**
     * isNetworkAvailable, isConnected and isNetworkConnected all give the same answer as isOnline.
     */
    fun isNetworkAvailable(): Boolean = isOnline()

    fun isConnected(): Boolean = isOnline()

    /** Whether the connection is a mobile network, where downloads cost the user. */
    @Suppress("DEPRECATION")
    fun isMobileNetwork(): Boolean =
        (AppHelper.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
            ?.let { it.isConnected && it.type == ConnectivityManager.TYPE_MOBILE } == true

    /**
     * Static, so Java can call it without INSTANCE.
     */
    @JvmStatic
    fun isNetworkConnected(): Boolean = isOnline()
}
