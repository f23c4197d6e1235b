/*
 * Wraps the comment web service: each static request method builds a request from session data,
 * calls APIConnector.callAPI with a "Comment" action name, and turns the answer into one callback
 * call, either a success method or onFailure with the status error code and description. Transport
 * errors reach onFailure directly. getCommentList also attaches a profile URL, a role and a menu
 * list to every comment, using resolveCommentRole and createMenuItemsFor. Page counts are found by
 * dividing the count by the page size and rounding up. The two instance fields serve only
 * isActionAllowed; every other method is static and reads the user from Session on each call.
 */
package unnamed;

import com.belroto.meb.R;
import com.belroto.meb.asynctask.webservice.APIConnector;
import com.belroto.meb.asynctask.webservice.IGenericCallback;
import com.belroto.meb.asynctask.webservice.ResponseBody;
import com.belroto.meb.asynctask.webservice.Status;
import com.belroto.meb.dataaccess.webservice.comment.CommentAPI;
import com.belroto.meb.dataaccess.webservice.comment.model.AddCommentRequest;
import com.belroto.meb.dataaccess.webservice.comment.model.AddReplyCommentData;
import com.belroto.meb.dataaccess.webservice.comment.model.AddReplyCommentRequest;
import com.belroto.meb.dataaccess.webservice.comment.model.AddcommentData;
import com.belroto.meb.dataaccess.webservice.comment.model.CommentsData;
import com.belroto.meb.dataaccess.webservice.comment.model.EditCommentRequest;
import com.belroto.meb.dataaccess.webservice.comment.model.GetCommentData;
import com.belroto.meb.dataaccess.webservice.comment.model.GetCommentRequest;
import com.belroto.meb.dataaccess.webservice.comment.model.GetReplyCommentsData;
import com.belroto.meb.dataaccess.webservice.comment.model.GetUserRatingData;
import com.belroto.meb.dataaccess.webservice.comment.model.GetUserRatingRequest;
import com.belroto.meb.dataaccess.webservice.comment.model.PickedCommentData;
import com.belroto.meb.dataaccess.webservice.comment.model.ReplyCommentRequest;
import com.belroto.meb.dataaccess.webservice.comment.model.UserEditReplyCommentRequest;
import com.belroto.meb.dataaccess.webservice.comment.model.UserHideCommentRequest;
import com.belroto.meb.dataaccess.webservice.comment.model.UserVoteCommentData;
import com.belroto.meb.dataaccess.webservice.comment.model.UserVoteCommentRequest;

import java.util.ArrayList;
import java.util.List;

public class CommentRepository {

    /**
     * Both policies are taken from Session when an instance is created; isActionAllowed is their
     * only user here.
     */
    public BookManagerApi accessPolicy = Session.getBookManagerApi();
    public MyCloudManager ratingPolicy = Session.getMyCloudManager();

    /**
     * Both policies are queried before the action is looked at. Action 1 is always refused, action
     * 2 is refused only when the site is neither accessible nor rating-enabled, and any other
     * action is allowed. For example, a site that is not accessible but has rating enabled still
     * allows action 2.
     */
    public boolean isActionAllowed(int currentSiteId, int requestedAction) {
        boolean accessible = accessPolicy.isAccessible(currentSiteId);
        boolean ratingEnabled = ratingPolicy.isRatingEnabled(currentSiteId);

        if (requestedAction == 1) return false;
        if (!accessible && !ratingEnabled && requestedAction == 2) return false;
        return true;
    }

    /**
     * Searches the current user's picked comments with a fixed page size of 30, passing null where
     * getPickedComment passes a site id; each lambda returns DismissResult.INSTANCE after
     * notifying the callback.
     */
    public static void searchPickedComments(String searchField, int page, PickedCommentCallback callback) {
        CommentAPI.userSearchPickedComment(
                getCurrentUserId(), searchField, null, page, 30,
                (errorCode, message, exception) -> {
                    callback.onFailure(errorCode, message, exception);
                    return DismissResult.INSTANCE;
                },
                data -> {
                    List<PickedCommentData> raw = data.getComment_list();
                    // A null or empty list is reported as failure code -1 instead of an empty
                    // success, so onPickedCommentsLoaded never receives zero results.
                    if (raw != null && !raw.isEmpty()) {
                        List<PickedComment> result = new ArrayList<>();
                        for (PickedCommentData d : raw) {
                            // Null entries are skipped, so the list passed on can be shorter than
                            // the server's list while the page count still uses the server's
                            // count.
                            if (d != null) result.add(PickedCommentMapper.toPickedComment(d));
                        }
                        // A missing count becomes 0. Pages round up: a count of 61 gives ceil(61 /
                        // 30.0) = 3 pages, a count of 60 gives 2.
                        int totalCount = data.getCount() != null ? data.getCount().intValue() : 0;
                        double total = totalCount;
                        double limit = 30;
                        Double.isNaN(total);
                        Double.isNaN(limit);
                        int totalPage = (int) Math.ceil(total / limit);
                        callback.onPickedCommentsLoaded(result, totalPage);
                    } else {
                        callback.onFailure(-1, "picked comment not found", null);
                    }
                    return DismissResult.INSTANCE;
                }
        );
    }

    /**
     * Looks up one site's picked comment by searching the "title_edition_guid" field with the site
     * id, page 1 and page size 1, then maps only the first entry; an empty or null list becomes
     * failure code -1.
     */
    public static void getPickedComment(int currentSiteId, IGenericCallback<PickedComment> callback) {
        CommentAPI.userSearchPickedComment(
                getCurrentUserId(), "title_edition_guid", currentSiteId, 1, 1,
                (errorCode, message, exception) -> {
                    callback.onFailure(errorCode, message, exception);
                    return DismissResult.INSTANCE;
                },
                data -> {
                    List<PickedCommentData> raw = data.getComment_list();
                    if (raw != null && !raw.isEmpty()) {
                        callback.onSuccess(PickedCommentMapper.toPickedComment(raw.get(0)));
                    } else {
                        callback.onFailure(-1, "picked comment not found", null);
                    }
                    return DismissResult.INSTANCE;
                }
        );
    }

    /**
     * Always passes online, so every comment gets the online menu variants.
     */
    public static void getComments(int siteId, int limit, int page, CommentSortOrder sortOrder, CommentListCallback callback) {
        getCommentList(siteId, limit, page, sortOrder, callback, Boolean.TRUE);
    }

    /**
     * Fixed page size of 100 in descending order; isOnline is passed through and decides which
     * menu arrays the comments get.
     */
    public static void getCommentsDescending(int siteId, int page, CommentListCallback callback, Boolean isOnline) {
        getCommentList(siteId, 100, page, CommentSortOrder.DESCENDING, callback, isOnline);
    }

    /**
     * Goes through getComments with a page size of 1, so each page holds a single comment and the
     * online menus are used.
     */
    public static void getCommentsAscending(int siteId, int page, CommentListCallback callback) {
        getComments(siteId, 1, page, CommentSortOrder.ASCENDING, callback);
    }

    /**
     * Requests one page of comments and wraps each in a CommentItem with a role and a top-level
     * (non-reply) menu.
     */
    public static void getCommentList(int siteId, int limit, int page, CommentSortOrder sortOrder, CommentListCallback callback, Boolean isOnline) {
        String userId = getCurrentUserId();
        String value = sortOrder.value;

        APIConnector.callAPI(
                APIConnector.MEB_SECURE_API_URL,
                "Comment",
                "userGetComment",
                new GetCommentRequest(userId, siteId, limit, page, value),
                new ResponseTypeToken<ResponseBody<GetCommentData>>() {}.getType(),
                response -> {
                    Status status = response.getStatus();
                    GetCommentData data = response.getData();

                    // A failed status or a null data block goes to onFailure with the server's
                    // code and description.
                    if (status.getSuccess() && data != null) {
                        List<CommentItem> commentItems = new ArrayList<>();

                        for (CommentsData commentData : data.getComment_list()) {
                            // The profile URL is stored on the response object itself, so the
                            // CommentsData inside each CommentItem carries it.
                            String userIdString = commentData.getUser_id() + "";
                            String profileUrl = Session.getAppUser().getProfileUrl(userIdString);
                            commentData.setProfileUrl(profileUrl);

                            // The owner id is parsed again for each comment; a null or non-numeric
                            // value becomes -1. A comment by user -1 still gets SYSTEM_MESSAGE,
                            // because resolveCommentRole checks -1 before comparing with the
                            // owner.
                            String ownerIdStr = Session.getAppUser().getAccount().getOwnerId();
                            int ownerId;
                            try {
                                ownerId = ownerIdStr != null ? Integer.parseInt(ownerIdStr) : -1;
                            } catch (NumberFormatException e) {
                                ownerId = -1;
                            }

                            CommentRole role = resolveCommentRole(commentData.getUser_id(), ownerId, commentData.getUserIdPublisher());
                            List<MenuItem> menus = createMenuItemsFor(false, role, isOnline);
                            commentItems.add(new CommentItem(commentData, role, menus));
                        }

                        // The raw count is passed on as well; pages round up, so a count of 250
                        // with limit 100 gives 3 pages.
                        int totalCount = data.getCount();
                        double total = data.getCount();
                        double pageSizeD = limit;
                        Double.isNaN(total);
                        Double.isNaN(pageSizeD);
                        int totalPage = (int) Math.ceil(total / pageSizeD);

                        callback.onCommentsLoaded(commentItems, totalCount, totalPage);
                    } else {
                        callback.onFailure(status.getErrorCode(), status.getDescription(), null);
                    }
                },
                callback::onFailure
        );
    }

    /**
     * The target id is "ebook_" plus the site id (site 42 gives "ebook_42"). The account's user id
     * is sent as the order id next to the session user key, and appType is always null.
     */
    public static void addComment(int siteId, int chapterId, String commentText, int rating, CommentActionCallback callback) {
        String appUserId = getCurrentUserId();
        String orderId = Session.getAppUser().getAccount().getUserId();
        String appType = null;
        // True only for empty text with a positive rating: "" with 4 gives true, "" with 0 gives
        // false.
        boolean isRatingOnly = commentText.isEmpty() && rating > 0;
        String appKey = AppHelper.getAppKey();

        // Only a positive chapterId selects the constructor that carries the chapter; zero or a
        // negative value uses the form without it.
        AddCommentRequest requestBody = chapterId > 0
                ? new AddCommentRequest(appUserId, "ebook_" + siteId, null, commentText, rating, orderId, appType, chapterId, 0, appKey)
                : new AddCommentRequest(appUserId, "ebook_" + siteId, null, commentText, rating, orderId, appType, 0, appKey);

        APIConnector.callAPI(
                APIConnector.MEB_SECURE_API_URL,
                "Comment",
                "userAddComment",
                requestBody,
                new ResponseTypeToken<ResponseBody<AddcommentData>>() {}.getType(),
                response -> {
                    AddcommentData data = response.getData();
                    Status status = response.getStatus();

                    if (status.getSuccess() && data != null) {
                        // The server's new key and order are reported together with the rating and
                        // text that were sent.
                        callback.onCommentSaved(data.getComment_key(), data.getMeb_comment_order(), rating, commentText, isRatingOnly);
                    } else {
                        callback.onFailure(status.getErrorCode(), status.getDescription(), null);
                    }
                },
                callback::onFailure
        );
    }

    /**
     * A saved edit is reported with order -1.
     */
    public static void editComment(String commentKey, String commentText, int rating, CommentActionCallback callback) {
        // Sent to a fixed literal endpoint instead of MEB_SECURE_API_URL, as are the reply edit,
        // vote, rating and hide calls. Only the status is read, so on success the key passed in is
        // echoed back and isRatingOnly is always false.
        String appUserId = getCurrentUserId();
        String appKey = AppHelper.getAppKey();

        APIConnector.callAPI(
                "https://review.service.example/api/mebtitle/private/released/index.php",
                "Comment",
                "userEditComment",
                new EditCommentRequest(appUserId, commentKey, commentText, rating, 0, appKey),
                new ResponseTypeToken<ResponseBody<Status>>() {}.getType(),
                response -> {
                    Status status = response.getStatus();
                    if (status.getSuccess()) {
                        callback.onCommentSaved(commentKey, -1, rating, commentText, false);
                    } else {
                        callback.onFailure(status.getErrorCode(), status.getDescription(), null);
                    }
                },
                callback::onFailure
        );
    }

    /**
     * The reply is attached to commentKey under the "ebook_" target. On success the callback gets
     * the parent's key, the reply's order and rating 0.
     */
    public static void addReplyComment(int siteId, String commentKey, String commentText, CommentActionCallback callback) {
        String appUserId = getCurrentUserId();
        String orderId = Session.getAppUser().getAccount().getUserId();
        String appKey = AppHelper.getAppKey();

        APIConnector.callAPI(
                APIConnector.MEB_SECURE_API_URL,
                "Comment",
                "userAddReplyComment",
                new AddReplyCommentRequest(appUserId, commentKey, commentText, orderId, "ebook_" + siteId, 0, appKey),
                new ResponseTypeToken<ResponseBody<AddReplyCommentData>>() {}.getType(),
                response -> {
                    Status status = response.getStatus();
                    AddReplyCommentData data = response.getData();

                    if (status.getSuccess() && data != null) {
                        // the reply's own order is the part after '#'
                        String[] orderString = data.getReply_meb_comment_order().split("#");
                        // For example "15#2" gives 2. A value without '#' throws
                        // ArrayIndexOutOfBoundsException, and a non-numeric part after it throws
                        // NumberFormatException, inside this response handler.
                        int order = Integer.parseInt(orderString[1]);
                        callback.onCommentSaved(commentKey, order, 0, commentText, false);
                    } else {
                        callback.onFailure(status.getErrorCode(), status.getDescription(), null);
                    }
                },
                callback::onFailure
        );
    }

    /**
     * On success it reports an empty key and -1 for both order and rating, whatever rating was
     * sent, so callers get back only the text.
     */
    public static void editReplyComment(String replyCommentKey, String commentText, int rating, CommentActionCallback callback) {
        String appUserId = getCurrentUserId();
        String appKey = AppHelper.getAppKey();

        APIConnector.callAPI(
                "https://review.service.example/api/mebtitle/private/released/index.php",
                "Comment",
                "userEditReplyComment",
                new UserEditReplyCommentRequest(appUserId, replyCommentKey, rating, commentText, 0, appKey),
                new ResponseTypeToken<ResponseBody<Status>>() {}.getType(),
                response -> {
                    Status status = response.getStatus();
                    if (status.getSuccess()) {
                        callback.onCommentSaved("", -1, -1, commentText, false);
                    } else {
                        callback.onFailure(status.getErrorCode(), status.getDescription(), null);
                    }
                },
                callback::onFailure
        );
    }

    /**
     * The response data block is passed on unchanged; a failed status or null data becomes
     * onFailure.
     */
    public static void getReplyComments(int rootCommentOrder, String commentKey, int pageIndex, int pageSize, IGenericCallback<GetReplyCommentsData> callback) {
        APIConnector.callAPI(
                APIConnector.MEB_SECURE_API_URL,
                "Comment",
                "userGetReplyComment",
                new ReplyCommentRequest(rootCommentOrder, commentKey, pageIndex, pageSize),
                new ResponseTypeToken<ResponseBody<GetReplyCommentsData>>() {}.getType(),
                response -> {
                    Status status = response.getStatus();
                    GetReplyCommentsData data = response.getData();

                    if (status.getSuccess() && data != null) {
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(status.getErrorCode(), status.getDescription(), null);
                    }
                },
                callback::onFailure
        );
    }

    /**
     * Page index 0 with page size 1: the first page has index 0 and holds one reply.
     */
    public static void getFirstPageReplyComments(int rootCommentOrder, String commentKey, IGenericCallback<GetReplyCommentsData> callback) {
        getReplyComments(rootCommentOrder, commentKey, 0, 1, callback);
    }

    /**
     * callback may be null, and both the response and the error path check it.
     */
    public static void voteComment(String commentOrderString, int voteValue, IGenericCallback<UserVoteCommentData> callback) {
        String appKey = AppHelper.getAppKey();

        APIConnector.callAPI(
                "https://review.service.example/api/mebtitle/private/released/index.php",
                "Comment",
                "userVoteComment",
                new UserVoteCommentRequest(getCurrentUserId(), commentOrderString, voteValue, appKey),
                new ResponseTypeToken<ResponseBody<UserVoteCommentData>>() {}.getType(),
                response -> {
                    if (callback != null) {
                        Status status = response.getStatus();
                        if (status.getSuccess()) {
                            // Unlike the other calls, success does not check the data for null and
                            // passes it on as it is.
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFailure(status.getErrorCode(), status.getDescription(), null);
                        }
                    }
                },
                (code, message, error) -> {
                    if (callback != null) {
                        callback.onFailure(code, message, error);
                    }
                }
        );
    }

    /**
     * Reads the user's rating for "ebook_" plus the site id and gives userRating() to onSuccess.
     */
    public static void getUserRating(int siteId, IGenericCallback<Integer> callback) {
        APIConnector.callAPI(
                "https://review.service.example/api/mebtitle/private/released/index.php",
                "Comment",
                "userGetUserRating",
                new GetUserRatingRequest(getCurrentUserId(), "ebook_" + siteId),
                new ResponseTypeToken<ResponseBody<GetUserRatingData>>() {}.getType(),
                response -> {
                    Status status = response.getStatus();
                    GetUserRatingData data = response.getData();

                    if (status.getSuccess() && data != null) {
                        callback.onSuccess(data.userRating());
                    } else {
                        callback.onFailure(status.getErrorCode(), status.getDescription(), null);
                    }
                },
                callback::onFailure
        );
    }

    public static void getUserRatingIfEnabled(int siteId, IGenericCallback<Integer> callback) {
        // When the flag is off, 0 is reported at once on the calling thread and no request is
        // made.
        if (!DeviceFlags.isEnabled) {
            callback.onSuccess(0);
            return;
        }
        getUserRating(siteId, callback);
    }

    /**
     * hideComment and unhideComment send the same UserHideCommentRequest and differ only in the
     * action name; success hands back the response Status itself.
     */
    public static void hideComment(String commentKey, IGenericCallback<Status> callback) {
        String appUserId = getCurrentUserId();

        APIConnector.callAPI(
                "https://review.service.example/api/mebtitle/private/released/index.php",
                "Comment",
                "userHideComment",
                new UserHideCommentRequest(appUserId, commentKey),
                new ResponseTypeToken<ResponseBody<Status>>() {}.getType(),
                response -> {
                    Status status = response.getStatus();
                    if (status.getSuccess()) {
                        callback.onSuccess(response.getStatus());
                    } else {
                        callback.onFailure(status.getErrorCode(), status.getDescription(), null);
                    }
                },
                callback::onFailure
        );
    }

    /**
     * Same as hideComment but with the userUnHideComment action.
     */
    public static void unhideComment(String commentKey, IGenericCallback<Status> callback) {
        String appUserId = getCurrentUserId();

        APIConnector.callAPI(
                "https://review.service.example/api/mebtitle/private/released/index.php",
                "Comment",
                "userUnHideComment",
                new UserHideCommentRequest(appUserId, commentKey),
                new ResponseTypeToken<ResponseBody<Status>>() {}.getType(),
                response -> {
                    Status status = response.getStatus();
                    if (status.getSuccess()) {
                        callback.onSuccess(response.getStatus());
                    } else {
                        callback.onFailure(status.getErrorCode(), status.getDescription(), null);
                    }
                },
                callback::onFailure
        );
    }

    /**
     * Read from Session on every call, so each request uses whichever user is current at that
     * moment.
     */
    public static String getCurrentUserId() {
        return Session.getAppUser().getUserKey();
    }

    /**
     * Checks run in order and the first match wins: -1, then the fixed id, then owner, then
     * publisher. User 7 with owner 7 and publisher 7 gives OWNER; user -1 with owner -1 gives
     * SYSTEM_MESSAGE.
     */
    public static CommentRole resolveCommentRole(int userId, int ownerId, int publisherId) {
        if (userId == -1) return CommentRole.SYSTEM_MESSAGE;
        // user id 21 is treated as an officer account
        if (userId == 21) return CommentRole.OFFICER;
        if (userId == ownerId) return CommentRole.OWNER;
        if (userId == publisherId) return CommentRole.PUBLISHER;
        return CommentRole.DEFAULT;
    }

    /**
     * Same as createMenuItemsFor with online assumed.
     */
    public static List<MenuItem> createMenuItems(boolean isReply, CommentRole role) {
        return createMenuItemsFor(isReply, role, true);
    }

    /**
     * Picks a string-array resource from the role, the reply flag and the online state, then makes
     * one MenuItem per title with null as the second argument.
     */
    public static List<MenuItem> createMenuItemsFor(boolean isReply, CommentRole role, boolean isOnline) {
        List<MenuItem> menuItems = new ArrayList<>();
        String[] menuTitles;

        // REVIEW is tested first and by value, so review comments get the same menu whether they
        // are replies or not and whether online or not.
        if (role.value == CommentRole.REVIEW.value) {
            menuTitles = DateFormatter.getArray(R.array.review_menu);
        } else if (isReply) {
            // For replies only OWNER gets a different online menu; offline, every reply role gets
            // not_allow_comment.
            switch (role) {
                case OWNER:
                    menuTitles = isOnline
                            ? DateFormatter.getArray(R.array.owner_reply_comment_menu)
                            : DateFormatter.getArray(R.array.not_allow_comment);
                    break;
                default:
                    menuTitles = isOnline
                            ? DateFormatter.getArray(R.array.reply_comment_menu)
                            : DateFormatter.getArray(R.array.not_allow_comment);
                    break;
            }
        } else {
            // Top-level comments have separate offline arrays for owners and for all other roles,
            // unlike replies.
            switch (role) {
                case OWNER:
                    menuTitles = isOnline
                            ? DateFormatter.getArray(R.array.owner_comment_menu)
                            : DateFormatter.getArray(R.array.owner_comment_menu_not_allow_comment);
                    break;
                default:
                    menuTitles = isOnline
                            ? DateFormatter.getArray(R.array.comment_menu)
                            : DateFormatter.getArray(R.array.comment_menu_not_allow_comment);
                    break;
            }
        }

        for (String title : menuTitles) {
            menuItems.add(new MenuItem(title, null));
        }

        return menuItems;
    }
}
