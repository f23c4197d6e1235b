/*
 * Singleton case of ConfirmationDownloadWithMobileNetwork; it carries no fields, so one instance
 * serves everywhere.
 */
package com.belroto.meb.view.dialog.model

object DownloadWithWifi : ConfirmationDownloadWithMobileNetwork()
