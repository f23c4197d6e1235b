/*
 * Holds observable flags for a loading, error, empty or content view, plus text and message
 * values. Each show method sets exactly one of the four flags true and the other three false, so a
 * bound layout can show one state at a time. Only showError keeps a message, while the others
 * clear it to an empty string. A new instance starts in the content state.
 */
package unnamed

import androidx.databinding.ObservableBoolean

class StatusViewModel2 {
    val text = ObservableValue<String>("")
    val loading = ObservableBoolean(false)
    val error = ObservableBoolean(false)
    val empty = ObservableBoolean(false)
    val content = ObservableBoolean(true)
    val message = ObservableValue<String>("")

    fun showLoading() {
        this.loading.set(true)
        this.error.set(false)
        this.content.set(false)
        this.empty.set(false)
        this.message.set("")
    }

    fun showError(message: String) {
        this.message.set(message)
        this.loading.set(false)
        this.error.set(true)
        this.content.set(false)
        this.empty.set(false)

        this.message.set(message)
    }

    fun showContent() {
        this.loading.set(false)
        this.error.set(false)
        this.content.set(true)
        this.empty.set(false)
        this.message.set("")
    }

    fun showEmpty() {
        this.loading.set(false)
        this.error.set(false)
        this.content.set(false)
        this.empty.set(true)
        this.message.set("")
    }
}
