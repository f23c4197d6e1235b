package com.belroto.meb.facebook;

import unnamed.FacebookLoginResult;

/**
 * Hears how a Facebook sign-in through FacebookManager ended.
 */
public interface IMyFacebookManagerListener {
    void onLoginSuccess(String accessToken);

    /**
     * failReason is an SDK error or a failure of the server login.
     */
    void onLoginFailed(FacebookLoginResult.Failure failReason);

    void onUserCancel();
}
