// Stand-in for the data-binding runtime's ViewDataBinding (the runtime is not served): the base of
// every binding class. It finds the bound views of an inflated layout, observes the fields and
// LiveData a binding registers, and runs the binding's executeBindings on the main thread when
// something it shows changed.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public abstract class ViewDataBinding extends BaseObservable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final View root;
    private final Object[] registrations;
    private final Runnable rebind = this::executePendingBindings;
    private boolean rebindRequested;
    private boolean dirty = true;
    private LifecycleOwner lifecycleOwner;

    /** Layouts included in another; this app's bindings pass none. */
    public static class IncludedLayouts {
    }

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.registrations = new Object[localFieldCount];
    }

    public View getRoot() {
        return root;
    }

    /** Sets the value of a layout variable by its BR id; false when the layout has no such variable. */
    public boolean setVariable(int variableId, Object variable) {
        // Always false in this stub; in the data-binding runtime this method is abstract and each
        // generated binding handles its own variables.
        return false;
    }

    /** Whether something the layout shows changed since the last pass. */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    /** Marks every expression dirty, so that the next pass rebinds all of them. */
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    /** Called when an observed field with the given local id changed; true asks for a rebind. */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    /** Writes the dirty expressions into the views. */
    protected void executeBindings() {
    }

    public void executePendingBindings() {
        synchronized (this) {
            rebindRequested = false;
        }
        MAIN.removeCallbacks(rebind);
        if (hasPendingBindings()) {
            synchronized (this) {
                dirty = false;
            }
            executeBindings();
        }
    }

    /** Schedules a rebind on the main thread; requests made before it runs are merged. */
    protected void requestRebind() {
        synchronized (this) {
            if (rebindRequested) {
                return;
            }
            rebindRequested = true;
        }
        // Posts at once whatever the owner's state, unlike the data-binding runtime, which waits
        // until the lifecycle owner is started and uses a frame callback on newer APIs.
        MAIN.post(rebind);
    }

    protected void setRootTag(View view) {
        // Sets the view's plain tag; the data-binding runtime keeps the binding under its own tag
        // id on current APIs.
        view.setTag(this);
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** LiveData that the binding registers is observed for as long as this owner is started. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        lifecycleOwner = owner;
        for (int i = 0; i < registrations.length; i++) {
            if (registrations[i] instanceof LiveDataListener) {
                ((LiveDataListener) registrations[i]).observe();
            }
        }
    }

    /** Observes the observable under the local field id, dropping what was observed there before. */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        if (registrations[localFieldId] instanceof FieldListener
                && ((FieldListener) registrations[localFieldId]).observable == observable) {
            return false;
        }
        unregister(localFieldId);
        if (observable != null) {
            registrations[localFieldId] = new FieldListener(localFieldId, observable);
        }
        return true;
    }

    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        if (registrations[localFieldId] instanceof LiveDataListener
                && ((LiveDataListener) registrations[localFieldId]).liveData == liveData) {
            return false;
        }
        unregister(localFieldId);
        if (liveData != null) {
            LiveDataListener listener = new LiveDataListener(localFieldId, liveData);
            registrations[localFieldId] = listener;
            listener.observe();
        }
        return true;
    }

    private void unregister(int localFieldId) {
        Object old = registrations[localFieldId];
        if (old instanceof FieldListener) {
            ((FieldListener) old).observable.removeOnPropertyChangedCallback((FieldListener) old);
        } else if (old instanceof LiveDataListener) {
            ((LiveDataListener) old).liveData.removeObserver((LiveDataListener) old);
        }
        registrations[localFieldId] = null;
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    private final class FieldListener extends Observable.OnPropertyChangedCallback {
        final int localFieldId;
        final Observable observable;

        FieldListener(int localFieldId, Observable observable) {
            this.localFieldId = localFieldId;
            this.observable = observable;
            observable.addOnPropertyChangedCallback(this);
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            handleFieldChange(localFieldId, sender, propertyId);
        }
    }

    private final class LiveDataListener implements Observer<Object> {
        final int localFieldId;
        @SuppressWarnings("rawtypes")
        final LiveData liveData;

        LiveDataListener(int localFieldId, LiveData<?> liveData) {
            this.localFieldId = localFieldId;
            this.liveData = liveData;
        }

        @SuppressWarnings("unchecked")
        void observe() {
            liveData.removeObserver(this);
            if (lifecycleOwner != null) {
                liveData.observe(lifecycleOwner, this);
            }
        }

        @Override
        public void onChanged(Object value) {
            handleFieldChange(localFieldId, liveData, 0);
        }
    }

    protected static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    protected static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    /**
     * Collects the views of an inflated layout into an array: the root (tag "layout/..._0") at 0,
     * views tagged "binding_N" at N, and untagged views whose id is in viewsWithIds at that index.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).startsWith("layout")) {
            bindings[0] = view;
        } else if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            bindings[Integer.parseInt(((String) tag).substring("binding_".length()))] = view;
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }
}
