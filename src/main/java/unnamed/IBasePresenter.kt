package unnamed

/** A presenter that holds a view until the view goes away. */
interface IBasePresenter {
    /**
     * Drops the view when it goes away, so the presenter does not keep it.
     */
    fun detachView()
}
