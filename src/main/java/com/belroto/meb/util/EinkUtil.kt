package com.belroto.meb.util

/**
 * The e-ink screen's fast-refresh mode, which the device's own display controller switches; this
 * program holds no such controller, so the mode is only kept here.
 */
var isEinkEnabled = true
    private set

fun setEinkEnabled(enabled: Boolean) {
    isEinkEnabled = enabled
}
