/*
 * Holds the public fields for adding a comment to a chapter of a title edition: message, rating,
 * display name, email, base64 flag and device id. The shorter constructor passes 0 for
 * user_id_publisher to the full one. chapter_title, chapter_subtitle and ip_address are never set
 * by either constructor, so they stay null unless a caller assigns them.
 */
package com.belroto.meb.dataaccess.webservice.comment.model;

import com.belroto.meb.asynctask.webservice.BaseRequest;

public class AddCommentRequest extends BaseRequest {
    public String chapter_title;
    public String chapter_subtitle;
    public int user_id_publisher;
    public String ip_address;

    public AddCommentRequest(String token, String title_edition_guid, String chapter_guid, String comment_message,
                             int rating, String displayName,
                             String email, int base64_encode,
                             String device_id) {
        // Forwards every argument unchanged, inserting 0 as user_id_publisher between email and
        // base64_encode.
        this(token, title_edition_guid, chapter_guid, comment_message, rating, displayName, email, 0, base64_encode, device_id);
    }

    public AddCommentRequest(String token, String title_edition_guid, String chapter_guid, String comment_message,
                             int rating, String displayName,
                             String email, int user_id_publisher, int base64_encode,
                             String device_id) {
        this.token = token;
        this.title_edition_guid = title_edition_guid;
        this.chapter_guid = chapter_guid;
        this.comment_message = comment_message;
        this.rating = rating;
        // The camelCase displayName parameter is stored in the snake_case display_name field.
        this.display_name = displayName;
        this.email = email;
        this.user_id_publisher = user_id_publisher;
        this.base64_encode = base64_encode;
        this.device_id = device_id;
    }

    public String token;
    public String title_edition_guid;
    public String chapter_guid;
    public String comment_message;
    public int rating;
    public String display_name;
    public String email;
    public int base64_encode;
    public String device_id;
}
