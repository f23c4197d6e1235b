package unnamed

/**
 * Receives click and long-click events for list items.
 */
interface ItemActionListener {
    fun onItemClick(event: ItemEvent)
    fun onItemLongClick(event: ItemEvent)
}

/** What happened to a list item; the first commit knows it by this name only. */
interface ItemEvent
