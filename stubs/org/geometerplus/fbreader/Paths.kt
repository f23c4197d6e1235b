// Stand-in for the text engine's paths (see stubs/org/geometerplus/README.md).
package org.geometerplus.fbreader

object Paths {
    class Option(private val value: String) { fun getValue() = value }
    @JvmField val TempDirectoryOption = Option(System.getProperty("java.io.tmpdir") ?: "/tmp")
}
