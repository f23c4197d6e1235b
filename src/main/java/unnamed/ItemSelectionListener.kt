package unnamed

interface ItemSelectionListener {
    fun onItemAdded(item: SelectableItem)
    fun onItemRemoved(item: SelectableItem)
}
