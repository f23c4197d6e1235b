// Stand-in for the text engine's option groups (see stubs/org/geometerplus/README.md).
package org.geometerplus.fbreader.fbreader.options

class ImageOptions {
    enum class TapActionEnum { doNothing, selectImage, openImageView }
}

class PageTurningOptions {
    class IntOption(private var value: Int) {
        fun getValue() = value
        fun setValue(v: Int) { value = v }
    }
    /**
     * Any value is kept, whereas FBReader's range option keeps it within its bounds.
     */
    @JvmField val AnimationSpeed = IntOption(7)
}
