package com.belroto.meb.generated.callback;

/**
 * A click listener that a binding sets on its views: it hands the click to the binding with the id
 * of the view's expression, so one method serves every clickable view of the layout.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        // All views of a layout share one Listener; mSourceId tells it which view was clicked.
        mListener.onClick(mSourceId, callbackArg_0);
    }

    /**
     * The bindings name the method that takes the click in three ways; each overrides one of them,
     * and a click reaches it through the others.
     */
    public interface Listener {
        /**
         * The defaults call down in a chain, and the last does nothing, so a Listener overriding
         * none of them ignores clicks.
         */
        default void onClick(int sourceId, android.view.View callbackArg_0) {
            _internalCallbackOnClick(sourceId, callbackArg_0);
        }

        default void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
            onCallbackClick(sourceId, callbackArg_0);
        }

        default void onCallbackClick(int sourceId, android.view.View callbackArg_0) {
        }
    }
}
