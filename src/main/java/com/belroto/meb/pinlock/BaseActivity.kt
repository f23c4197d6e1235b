package com.belroto.meb.pinlock

import unnamed.PageListener

class BaseActivity {
    companion object {
        /**
         * One listener for the whole process. Setting replaces it, and null clears it.
         */
        private var pageListener: PageListener? = null

        @JvmStatic
        fun getPageListener(): PageListener? = pageListener

        @JvmStatic
        fun setPageListener(listener: PageListener?) {
            pageListener = listener
        }
    }
}
