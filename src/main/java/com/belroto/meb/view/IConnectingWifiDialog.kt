package com.belroto.meb.view

/** A screen that waits for WiFi with ConnectingWiFiDialog before it goes online (e-ink devices). */
interface IConnectingWifiDialog
