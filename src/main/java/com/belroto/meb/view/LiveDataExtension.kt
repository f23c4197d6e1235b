/*
 * Makes a MutableLiveData already holding the given starting value.
 */
package com.belroto.meb.view

import androidx.lifecycle.MutableLiveData

object LiveDataExtension {
    fun <T> mutableLiveDataOf(value: T): MutableLiveData<T> = MutableLiveData(value)
}
