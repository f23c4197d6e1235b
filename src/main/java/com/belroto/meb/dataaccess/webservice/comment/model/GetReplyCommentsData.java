/*
 * Immutable holder for one page of reply comments together with a count and a
 * book_restrict_comment flag. count is taken as passed, not derived from the list.
 */
package com.belroto.meb.dataaccess.webservice.comment.model;

import java.util.List;

public class GetReplyCommentsData {

    public GetReplyCommentsData(List<ReplyCommentData> reply_comment_list,
                                int count, int book_restrict_comment) {
        this.reply_comment_list = reply_comment_list;
        this.count = count;
        this.book_restrict_comment = book_restrict_comment;
    }

    public final int book_restrict_comment;

    public final int count;

    /**
     * The constructor keeps the caller's list reference, so later changes to that list show
     * through here.
     */
    public final List<ReplyCommentData> reply_comment_list;
}
