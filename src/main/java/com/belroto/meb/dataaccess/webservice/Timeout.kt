/*
 * Timeout holds three fixed timeout constants for web service calls, ordered Short, Default, Long.
 */
package com.belroto.meb.dataaccess.webservice

object Timeout {
    const val Default = 15000
    const val Long = 60000
    const val Short = 4000
}
