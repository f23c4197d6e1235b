package unnamed

/**
 * Adapter item with no content of its own.
 */
internal class PlaceholderItem : BaseAdapterItem()
