package com.belroto.meb.dataaccess.webservice.personalize.dataclass

/** The "you may also like" list: the ways it can fail. */
class UserGetYouMayAlsoLike {
    enum class Fail(val errorCode: Int) {
        InvalidToken(1), InvalidCategoryId(2), InvalidPage(3), InvalidPageCache(4), EmptyItem(5), NetworkFail(-1);

        companion object {
            /**
             * Any code not listed, for example 7, maps to NetworkFail, as -1 does.
             */
            fun of(errorCode: Int) = entries.firstOrNull { it.errorCode == errorCode } ?: NetworkFail
        }
    }
}
