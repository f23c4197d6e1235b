package com.belroto.meb.myshelf.downloadlist

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belroto.meb.R
import com.belroto.meb.view.BindableRecyclerViewAdapter
import unnamed.BindingInflater
import unnamed.DownloadListView
import unnamed.DownloadListViewModel
import unnamed.FragmentDownloadListBinding
import unnamed.MenuAction

/** The download list (meb:download): the books downloading, stopped and done; retry all, stop all. */
class DownloadListFragment : Fragment(), DownloadListView {
    override val viewModel = DownloadListViewModel()
    private val presenter = DownloadListPresenter()
    private val adapter = BindableRecyclerViewAdapter(presenter = presenter)
    private var binding: FragmentDownloadListBinding? = null
    private var dialog: AlertDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BindingInflater.inflate(inflater, R.layout.fragment_download_list, container, false) as FragmentDownloadListBinding
        this.binding = binding
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // Retry all hands the presenter this page's view model.
        binding.retryAllButton.setOnClickListener { presenter.onActionClicked(viewModel) }
        binding.stopAllButton.setOnClickListener { presenter.onMenuItemSelected(MenuAction.StopAll) }
        // Rows hidden when the items change are left out. A later change to isHidden alone does
        // not refresh the list.
        viewModel.items.observe(viewLifecycleOwner) { adapter.updateItemWithDiffCallback(it.filterNot { item -> item.isHidden.get() }) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached once the view and its items observer exist, so the presenter's first items are
        // shown.
        presenter.attach(this)
    }

    override fun onDestroyView() {
        presenter.release()
        binding = null
        super.onDestroyView()
    }

    override fun updateView() {
        // Stop all is enabled only while something downloads.
        binding?.stopAllButton?.isEnabled = viewModel.isDownloading.get()
    }

    override fun setItemCount(count: Int) {}

    override fun showConfirmDialog(title: String, message: String, cancelLabel: String, confirmLabel: String, onConfirm: () -> Unit) {
        // Only the last dialog is kept, and dismiss closes just that one.
        dialog = AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
            .setNegativeButton(cancelLabel, null)
            .setPositiveButton(confirmLabel) { _, _ -> onConfirm() }
            .show()
    }

    override fun dismiss() {
        dialog?.dismiss()
    }

    /**
     * The Wi-Fi requirement is never asked: it confirms at once.
     */
    override fun handleEinkActionRequirementWiFi(onCancel: () -> Unit, onConfirm: () -> Unit) = onConfirm()

    companion object {
        @JvmStatic
        fun newInstance() = DownloadListFragment()
    }
}
