package com.belroto.meb.view.viewmodel

/** What a screen in the simple frame (activity_simple_frame) shows around its page, and the page's tag. */
data class SimpleFrameActivityViewModel(val useShelfBackground: Boolean, val tag: String)
