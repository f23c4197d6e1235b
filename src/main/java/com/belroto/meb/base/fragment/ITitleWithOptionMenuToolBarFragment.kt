package com.belroto.meb.base.fragment

/** A page host with a toolbar whose title and option menu its page sets. */
interface ITitleWithOptionMenuToolBarFragment {
    fun setTitle(title: String)
    /**
     * false hides the page's option menu in the host's toolbar.
     */
    fun setOptionMenuVisible(visible: Boolean)
}
