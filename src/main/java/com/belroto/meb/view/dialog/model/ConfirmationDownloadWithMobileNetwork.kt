/*
 * Sealed root type whose shown subclasses are stateless singleton objects.
 */
package com.belroto.meb.view.dialog.model

sealed class ConfirmationDownloadWithMobileNetwork
