package com.belroto.meb.newfeed.model

import android.os.Parcelable
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData
import com.belroto.meb.dataaccess.webservice.notification.model.actionType
import com.belroto.meb.dataaccess.webservice.notification.model.NewsFeedData
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import kotlinx.parcelize.Parcelize

/**
 * A row of the news feed: its text, and the page its action opens.
 */
@Parcelize
data class NewsFeedAdapterItem(
    val id: Int,
    val title: String,
    val message: String,
    val date: String,
    val actionType: NotificationActionData.ActionType
) : IBaseAdapterItemWithDiffCallback, Parcelable {

    constructor(data: NewsFeedData) : this(
        data.notification_id, data.title.orEmpty(), data.message.orEmpty(), data.create_date.orEmpty(), data.actionData().actionType()
    )

    override fun getLayoutId() = R.layout.recyclerview_item_newsfeed

    /**
     * Rows match by notification id, so an item with new text updates in place.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback) = item is NewsFeedAdapterItem && item.id == id

    /**
     * Data class equality: any field change redraws the row.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback) = item == this
}
