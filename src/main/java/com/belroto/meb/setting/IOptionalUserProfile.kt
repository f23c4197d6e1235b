/*
 * Optional profile input handlers: a gender checkbox tap and a set-birthday tap.
 */
package com.belroto.meb.setting

import unnamed.Gender

interface IOptionalUserProfile {
    fun onClickCheckBoxGender(gender : Gender)
    fun onClickSetBirthday()
}
