/*
 * Another data-free singleton case of ConfirmationDownloadWithMobileNetwork, compared by identity,
 * not value.
 */
package com.belroto.meb.view.dialog.model

object DownloadWithMobileNetwork : ConfirmationDownloadWithMobileNetwork()
