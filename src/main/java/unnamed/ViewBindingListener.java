package unnamed;

import android.widget.CompoundButton;

/**
 * A checked-change listener that a binding sets on its toggles: it hands the change to the binding
 * with the id of the toggle's expression.
 */
public final class ViewBindingListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The id is fixed per listener, so one callback can serve several toggles and tell them apart.
     */
    final ViewBindingCallback mCallback;
    final int mSourceId;

    public ViewBindingListener(ViewBindingCallback callback, int sourceId) {
        mCallback = callback;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only forwards the change; the callback decides what it means.
        mCallback.onCheckedChanged(mSourceId, button, isChecked);
    }

    public interface ViewBindingCallback {
        void onCheckedChanged(int sourceId, CompoundButton button, boolean isChecked);
    }
}
