/*
 * Holds the public fields for editing the comment named by comment_key: new message, rating,
 * base64 flag and device id, plus the token.
 */
package com.belroto.meb.dataaccess.webservice.comment.model;

import com.belroto.meb.asynctask.webservice.BaseRequest;

public class EditCommentRequest extends BaseRequest {

    public EditCommentRequest(String token, String comment_key, String comment_message,
                              int rating, int base64Encode, String deviceId) {
        this.token = token;
        this.comment_key = comment_key;
        this.comment_message = comment_message;
        this.rating = rating;
        // The camelCase base64Encode and deviceId parameters map onto the snake_case fields.
        this.base64_encode = base64Encode;
        this.device_id = deviceId;
    }

    public String token;
    public String comment_key;
    public String comment_message;
    public int rating;
    public int base64_encode;
    public String device_id;
}
