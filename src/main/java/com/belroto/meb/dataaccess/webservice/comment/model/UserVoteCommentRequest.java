/*
 * Holds the public fields for voting on the comment named by comment_key, with a token, vote_type
 * and device id. Getters and setters exist for token, comment_key and vote_type only.
 */
package com.belroto.meb.dataaccess.webservice.comment.model;

import com.belroto.meb.asynctask.webservice.BaseRequest;

public class UserVoteCommentRequest extends BaseRequest {

    public UserVoteCommentRequest(String token, String comment_key, int vote_type, String device_id) {
        this.token = token;
        this.comment_key = comment_key;
        this.vote_type = vote_type;
        this.device_id = device_id;
    }

    public String token;
    public String comment_key;
    /**
     * No getter or setter covers this field, so it is set through the constructor or by direct
     * assignment.
     */
    public String device_id;
    public int vote_type;

    public String getComment_key() {
        return comment_key;
    }

    public String getToken() {
        return token;
    }

    public int getVote_type() {
        return vote_type;
    }

    public void setComment_key(String comment_key) {
        this.comment_key = comment_key;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVote_type(int vote_type) {
        this.vote_type = vote_type;
    }
}
