/*
 * Shows a full-width news feed dialog over an AppCompatActivity and wires it to a new
 * NewsFeedPresenterImpl. A stub NewsFeedView is attached to the presenter, and only two of its
 * callbacks act: closeView dismisses the dialog and goToPage navigates from the hosting activity.
 * Items go to the dialog once through setItems, so presenter updates and loading or empty states
 * are ignored.
 */
package com.belroto.meb.view.dialog

import android.view.Gravity
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData
import com.belroto.meb.newfeed.NewsFeedPresenterImpl
import com.belroto.meb.newfeed.model.NewsFeedAdapterItem
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

import unnamed.ListUtils
import unnamed.NewsFeedDialogFragment
import unnamed.NewsFeedListener
import unnamed.NewsFeedView
import unnamed.NotificationNavigation

fun AppCompatActivity.showNewsFeedDialog(newsFeeds: List<NewsFeedAdapterItem>,
                                         listener: NewsFeedListener?) {
    NewsFeedPresenterImpl().apply view@{
        // Inside the object expression below, `this` means the view, so the presenter is kept
        // under its own name.
        val presenter = this@view
        // Captured by closeView. It is null until build() assigns it, so an earlier close request
        // does nothing.
        var dialog: NewsFeedDialogFragment? = null
        attachView(
                view = object : NewsFeedView {
                    // The list is set directly on the dialog below, so updates from the presenter
                    // are dropped.
                    override fun updateNewsFeed(items: List<IBaseAdapterItemWithDiffCallback>) = Unit

                    override fun closeView() {
                        dialog?.dismiss()
                    }

                    override fun goToPage(actionType: NotificationActionData.ActionType, title: String) {
                        NotificationNavigation.navigateByActionType(this@showNewsFeedDialog, actionType, title)
                    }

                    override fun clearViewState() {
                        //nothing
                    }

                    override fun showEmptyItem() {
                        //nothing
                    }

                    override fun showTapToRetry() {
                        //nothing
                    }

                    override fun hideLoading() {
                        //nothing
                    }
                }
        )

        val builder = NewsFeedDialogFragment.Builder().apply {
            setGravity(Gravity.CENTER)
            setNoTitle()
            setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setContent(layoutRes = R.layout.recyclerview_item_newsfeed)
            setDismissOnTouchOutside()
        }
        dialog = builder.build()
        // Converts the feed items to adapter items and hands over the same presenter that the stub
        // view was attached to.
        dialog.setItems(items = ListUtils.toAdapterItems(newsFeeds), presenter = presenter)
        dialog.setListener(listener = listener)
        // showNow commits the fragment transaction at once instead of scheduling it.
        dialog.showNow(supportFragmentManager, "")
    }

}
