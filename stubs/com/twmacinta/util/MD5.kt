// Stand-in for the Fast MD5 library (com.twmacinta.util.MD5), which no registry serves: the same
// digest through the JDK's MessageDigest.
package com.twmacinta.util

import java.nio.charset.Charset
import java.security.MessageDigest

class MD5 {
    private val digest = MessageDigest.getInstance("MD5")

    /** Adds [text] in [charset], or in the platform's charset when it is null. */
    fun Update(text: String, charset: String?) {
        digest.update(text.toByteArray(if (charset == null) Charset.defaultCharset() else Charset.forName(charset)))
    }

    /** The digest of what was added, as lower-case hex. */
    fun asHex(): String = digest.digest().joinToString("") { "%02x".format(it) }
}
