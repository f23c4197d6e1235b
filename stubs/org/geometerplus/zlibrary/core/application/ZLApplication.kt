// Stand-in for the text engine's application core (see stubs/org/geometerplus/README.md).
package org.geometerplus.zlibrary.core.application

import org.geometerplus.zlibrary.core.view.ZLViewWidget

open class ZLApplication {
    init { instance = this }

    @JvmField var myWindow: ZLApplicationWindow? = null

    open fun setWindow(window: ZLApplicationWindow) { myWindow = window }
    open fun initWindow() { myWindow?.refresh() }

    /** Runs work for the window, e.g. while a book opens. */
    interface SynchronousExecutor {
        fun execute(action: Runnable, uiPostAction: Runnable?)
    }

    companion object {
        private var instance: ZLApplication? = null
        @JvmStatic fun Instance(): ZLApplication? = instance
    }
}

/** What the engine asks of the activity that shows it. */
interface ZLApplicationWindow {
    fun setWindowTitle(title: String)
    fun showErrorMessage(message: String)
    fun showErrorMessage(message: String, param: String)
    fun createExecutor(key: String): ZLApplication.SynchronousExecutor
    fun processException(e: Exception)
    fun refresh()
    fun getViewWidget(): ZLViewWidget
    fun close()
    fun getBatteryLevel(): Int
}
