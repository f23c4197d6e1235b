/*
 * Holds the public fields for posting a reply to the comment named by comment_key, along with
 * token, display name, title edition guid, base64 flag and device id, all set once by the
 * constructor.
 */
package com.belroto.meb.dataaccess.webservice.comment.model;

import com.belroto.meb.asynctask.webservice.BaseRequest;

public class AddReplyCommentRequest extends BaseRequest {

    public AddReplyCommentRequest(String token, String comment_key, String reply_message,
                                  String display_name, String title_edition_guid,
                                  int base64_encode, String device_id) {
        this.token = token;
        this.comment_key = comment_key;
        // The reply_message parameter lands in the comment_message field, not in a field of its
        // own.
        this.comment_message = reply_message;
        this.display_name = display_name;
        this.title_edition_guid = title_edition_guid;
        this.base64_encode = base64_encode;
        this.device_id = device_id;
    }

    public String token;
    public String comment_key;
    public String comment_message;
    public String display_name;
    public String title_edition_guid;
    public int base64_encode;
    public String device_id;
}
