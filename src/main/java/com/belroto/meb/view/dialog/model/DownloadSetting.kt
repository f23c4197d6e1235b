/*
 * Stateless singleton case of ConfirmationDownloadWithMobileNetwork, matched by identity in
 * when-expressions.
 */
package com.belroto.meb.view.dialog.model

object DownloadSetting : ConfirmationDownloadWithMobileNetwork()
