package com.belroto.meb.myshelf

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belroto.meb.R
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.Book2
import unnamed.BindingInflater
import unnamed.FragmentBaseMyBookBinding
import unnamed.ShelfManageMenu
import unnamed.ShelfManageMenuItem
import unnamed.ToastHelper

/** A book on the shelf as its row shows it: the book and the state of its file. */
class ShelfBookItem(val book: Book2, val status: String) : IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId() = R.layout.recycler_view_item_my_shelf_book_list

    /**
     * Rows are the same when their book ids match. An item that is not a ShelfBookItem never
     * matches.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback) = (item as? ShelfBookItem)?.book?.bookId == book.bookId

    /**
     * Only status and name are compared, so other changes to the book do not redraw its row.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback) =
        item is ShelfBookItem && item.status == status && item.book.bookName == book.bookName
}

/** What the shelf's presenter shows. */
interface MyShelfView {
    fun showBooks(items: List<ShelfBookItem>)
    fun setRefreshing(isRefreshing: Boolean)
    fun showMessage(message: String)
    fun confirmDownloadSize(message: String, onConfirm: () -> Unit)
    fun showManageMenu(book: Book2, menu: ShelfManageMenu, onSelect: (ShelfManageMenuItem) -> Unit)
}

/** The SHELF tab's page (meb:my_shelf): the user's books, pull to refresh syncs them. */
class MyShelfFragment : Fragment(), MyShelfView {
    private var binding: FragmentBaseMyBookBinding? = null
    private val presenter = MyShelfPresenter(this)
    private val adapter = BindableRecyclerViewAdapter(presenter = presenter)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BindingInflater.inflate(inflater, R.layout.fragment_base_my_book, container, false) as FragmentBaseMyBookBinding
        this.binding = binding
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener { presenter.onRefresh() }
        // Registers for shelf events only. The books are first shown from onResume.
        presenter.attach()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Redraws the shelf on every return to the page.
        presenter.onResume()
    }

    override fun onDestroyView() {
        // binding is nulled after release. The view methods check it, so late callbacks do
        // nothing.
        presenter.release()
        binding = null
        super.onDestroyView()
    }

    override fun showBooks(items: List<ShelfBookItem>) {
        adapter.updateItemWithDiffCallback(items)
        // The empty text shows only when there are no books at all.
        binding?.emptyText?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        binding?.swipeRefresh?.isRefreshing = isRefreshing
    }

    override fun showMessage(message: String) {
        // Without a context (page detached) the message is dropped.
        context?.let { ToastHelper.show(it, message) }
    }

    override fun confirmDownloadSize(message: String, onConfirm: () -> Unit) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.download_with_mobile_network_title)
            .setMessage(message)
            .setNegativeButton(R.string.download_wait_for_wifi_button, null)
            .setPositiveButton(R.string.download_with_mobile_network_button) { _, _ -> onConfirm() }
            .show()
    }

    override fun showManageMenu(book: Book2, menu: ShelfManageMenu, onSelect: (ShelfManageMenuItem) -> Unit) {
        // Null entries are left out. The tapped index maps back into this same filtered list.
        val items = listOfNotNull(menu.moveToCloudItem, menu.moveToCollectionItem, menu.copyToCollectionItem,
            menu.removeFromThisItem, menu.removeFromAllItem, menu.deleteFileItem)
        AlertDialog.Builder(requireContext())
            .setTitle(book.bookName)
            .setItems(items.map { it.title }.toTypedArray()) { _, which -> onSelect(items[which]) }
            .show()
    }

    companion object {
        @JvmStatic
        fun newInstance() = MyShelfFragment()
    }
}
