/*
 * Plays video like VideoView and also reports start and pause to an optional listener.
 */
package com.belroto.meb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context) {
        super(context);
    }
    private PlayPauseListener mListener;

    public void setPlayPauseListener(PlayPauseListener listener) {
        mListener = listener;
    }

    @Override
    public void pause() {
        // The listener is told only after VideoView has handled the call, and only when a listener
        // was set.
        super.pause();
        if (mListener != null) {
            mListener.onPause();
        }
    }

    @Override
    public void start() {
        super.start();
        if (mListener != null) {
            mListener.onPlay();
        }
    }

    /**
     * Receives the calls made to start() and pause() on this view, which does not itself check
     * whether playback actually changed.
     */
    public interface PlayPauseListener {
        void onPlay();
        void onPause();
    }
}
