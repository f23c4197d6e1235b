/*
 * Holds the public fields for editing one reply: token, comment_key, reply_comment_order, the new
 * message, base64 flag and device id. All six are set by the constructor and can be reassigned
 * directly.
 */
package com.belroto.meb.dataaccess.webservice.comment.model;

import com.belroto.meb.asynctask.webservice.BaseRequest;

public class UserEditReplyCommentRequest extends BaseRequest {
    public UserEditReplyCommentRequest(String token, String comment_key, int reply_comment_order,
                                       String comment_message, int base64_encode, String device_id) {
        this.token = token;
        this.comment_key = comment_key;
        this.reply_comment_order = reply_comment_order;
        this.comment_message = comment_message;
        this.base64_encode = base64_encode;
        this.device_id = device_id;
    }

    public String token;
    public String comment_key;
    public int reply_comment_order;
    public String comment_message;
    public int base64_encode;
    public String device_id;
}
