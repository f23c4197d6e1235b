/*
 * Empty TypeToken subclass whose type argument is Any.
 */
package com.belroto.meb.dataaccess.webservice.user

import unnamed.TypeToken

class UserLogoutParseType : TypeToken<Any>()
