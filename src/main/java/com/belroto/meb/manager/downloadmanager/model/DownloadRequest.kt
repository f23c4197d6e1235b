/*
 * Holds a book id with the forceRedownload and wifiOnly flags, wifiOnly false by default.
 */
package com.belroto.meb.manager.downloadmanager.model

class DownloadRequest(val bookId: Int, val forceRedownload: Boolean, val wifiOnly: Boolean = false) {
}
