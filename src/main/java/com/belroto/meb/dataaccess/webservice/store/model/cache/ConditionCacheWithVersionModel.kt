package com.belroto.meb.dataaccess.webservice.store.model.cache

/** A cached list asked for, with the version of it that is shown (null: none yet). */
class ConditionCacheWithVersionModel(val condition: String, version: String? = null) {
    /**
     * Only updateVersion changes the version, and null sets it back to none shown yet.
     */
    var version: String? = version
        private set

    fun updateVersion(version: String?) {
        this.version = version
    }
}
