package com.belroto.meb.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import unnamed.AppHelper

/** Whether the device has a connection to the internet. */
object NetworkUtil {
    fun isOnline(): Boolean {
        val manager = AppHelper.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    fun isNetworkAvailable(): Boolean = isOnline()
}
