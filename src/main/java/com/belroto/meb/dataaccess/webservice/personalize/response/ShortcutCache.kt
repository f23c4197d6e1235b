package com.belroto.meb.dataaccess.webservice.personalize.response

/**
 * The cached books of one category shortcut. No code in the build reads its fields yet.
 */
class ShortcutCache
