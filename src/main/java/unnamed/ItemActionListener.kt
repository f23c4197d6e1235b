package unnamed

/**
 * Receives click and long-click events for list items.
 */
interface ItemActionListener {
    fun onItemClick(event: ItemEvent)
    fun onItemLongClick(event: ItemEvent)
}
