package com.belroto.meb.facebook;

import unnamed.FacebookLoginResult;

/**
 * A listener that ignores every outcome; subclasses override the ones they need.
 */
public abstract class BaseMyFacebookManagerListener implements IMyFacebookManagerListener {
    /**
     * Every outcome is ignored unless overridden, so a subclass overrides only what it uses.
     */
    @Override
    public void onLoginSuccess(String accessToken) {
    }

    @Override
    public void onLoginFailed(FacebookLoginResult.Failure failReason) {
    }

    @Override
    public void onUserCancel() {
    }
}
