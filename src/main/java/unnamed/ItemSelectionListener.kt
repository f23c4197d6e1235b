package unnamed

interface ItemSelectionListener {
    fun onItemAdded(item: SelectableItem)
    fun onItemRemoved(item: SelectableItem)
}

/** An item that can be added to or removed from a selection; the first commit knows it by this name only. */
interface SelectableItem
