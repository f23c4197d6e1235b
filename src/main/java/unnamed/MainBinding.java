/*
 * Connects the login layout's views to a presenter and a view model. The constructor maps tagged
 * and id-mapped views into the base class, creates numbered listeners and schedules a full bind.
 * Setting the presenter or view model, or a change in one of three observed LiveData booleans,
 * sets a dirty bit and requests a rebind. executeBindings then takes and clears the bits under the
 * lock, re-registers and reads only the LiveData values whose bits are set, and updates the
 * matching panels' visibility. Each listener calls back with its source id, and the callbacks
 * forward it to the presenter only when one is set.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.belroto.meb.R;
import com.belroto.meb.login.presenter.LoginListener;
import com.belroto.meb.view.MyBindingAdapter;

/**
 * Data-binding class for the login layout; the three observed LiveData values (local field ids 0
 * to 2) control which login panels are shown.
 */
public class MainBinding extends LoginBindingBase implements ViewBindingListener.ViewBindingCallback, com.belroto.meb.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has none to bind.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled once in the static block and shared by every instance.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with no binding expression are found by resource id and stored at slots 14 to 35
        // of the bindings array; slots 0 to 13 are tagged views.
        sViewsWithIds.put(R.id.loginBackground, 14);
        sViewsWithIds.put(R.id.theone_header, 15);
        sViewsWithIds.put(R.id.theone_headerBarLeft, 16);
        sViewsWithIds.put(R.id.theone_headerBarCenter, 17);
        sViewsWithIds.put(R.id.theone_headerCenterImageView, 18);
        sViewsWithIds.put(R.id.theone_iconBanner, 19);
        sViewsWithIds.put(R.id.theone_headerBarRight, 20);
        sViewsWithIds.put(R.id.linearLayout1, 21);
        sViewsWithIds.put(R.id.imageBanner, 22);
        sViewsWithIds.put(R.id.imageView1, 23);
        sViewsWithIds.put(R.id.loginFacebookText, 24);
        sViewsWithIds.put(R.id.loginLineText, 25);
        sViewsWithIds.put(R.id.loginAppleText, 26);
        sViewsWithIds.put(R.id.createUserTextView, 27);
        sViewsWithIds.put(R.id.panelSeparatorLayout, 28);
        sViewsWithIds.put(R.id.panelSeparatorTextView, 29);
        sViewsWithIds.put(R.id.statusTextView, 30);
        sViewsWithIds.put(R.id.bottomTextView, 31);
        sViewsWithIds.put(R.id.mebLogoImageView, 32);
        sViewsWithIds.put(R.id.relativeLayoutHeaderBar, 33);
        sViewsWithIds.put(R.id.languageModeRadioGroup, 34);
        sViewsWithIds.put(R.id.loadingText, 35);
    }
    // dirty bits: 0x1 meb enabled, 0x2 line enabled, 0x4 apple enabled, 0x8 presenter, 0x10 view model, 0x20 initial binding
    public long mDirtyFlags = -1L;
    // views
    public final android.widget.FrameLayout mboundView13;
    // listeners
    public final android.widget.CompoundButton.OnCheckedChangeListener mLanguageCheckedListener;
    public final android.widget.CompoundButton.OnCheckedChangeListener mLanguageChangeListener;
    public final android.view.View.OnClickListener mAppleLoginListener;
    public final android.view.View.OnClickListener mFacebookLoginListener;
    public final android.view.View.OnClickListener mDeviceLoginListener;
    public final android.view.View.OnClickListener mMebLoginListener;
    public final android.view.View.OnClickListener mLineLoginListener;
    public final android.view.View.OnClickListener mCreateAccountListener;
    public final android.view.View.OnClickListener mContactUsListener;

    /**
     * mapBindings walks the view tree once and fills the array by tag and by the id map; the other
     * constructor casts each slot, so slot numbers must match the layout.
     */
    public MainBinding(DataBindingComponent bindingComponent, View root) {
        // 36 is the size of the bindings array: slots 0 to 35, tagged views plus the id-mapped
        // views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 13 is the only view stored in this class rather than passed to the base class.
     */
    public MainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, matching cases 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[31]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[27]
            , (android.widget.Button) bindings[7]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.RadioGroup) bindings[34]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (com.belroto.meb.view.RoundRectButton) bindings[2]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (com.belroto.meb.view.RoundRectButton) bindings[6]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[30]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            );
        // Tags are cleared after mapping so the tag lookup is not repeated on these views.
        super.A.setTag(null);
        super.B.setTag(null);
        super.C.setTag(null);
        super.D.setTag(null);
        super.E.setTag(null);
        super.H.setTag(null);
        super.I.setTag(null);
        super.J.setTag(null);
        this.mboundView13 = (android.widget.FrameLayout) bindings[13];
        this.mboundView13.setTag(null);
        super.K.setTag(null);
        super.M.setTag(null);
        super.N.setTag(null);
        super.O.setTag(null);
        super.P.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil can find the binding from the
        // view.
        setRootTag(root);
        // listeners
        mLanguageCheckedListener = new ViewBindingListener(this, 8);
        // Source ids 1 to 7 are the click cases in onClick; each listener must keep its id or
        // clicks reach the wrong presenter method.
        mAppleLoginListener = new com.belroto.meb.generated.callback.OnClickListener(this, 4);
        mCreateAccountListener = new com.belroto.meb.generated.callback.OnClickListener(this, 5);
        mDeviceLoginListener = new com.belroto.meb.generated.callback.OnClickListener(this, 6);
        mMebLoginListener = new com.belroto.meb.generated.callback.OnClickListener(this, 1);
        mLanguageChangeListener = new ViewBindingListener(this, 9);
        mContactUsListener = new com.belroto.meb.generated.callback.OnClickListener(this, 7);
        mLineLoginListener = new com.belroto.meb.generated.callback.OnClickListener(this, 3);
        mFacebookLoginListener = new com.belroto.meb.generated.callback.OnClickListener(this, 2);
        // Schedules the first full bind; the 0x20 bit makes every section of executeBindings run.
        invalidateAll();
    }

    /**
     * Resets the pending bits to the first-bind state, so the next pass redoes listeners,
     * registrations and every visibility.
     */
    @Override
    public void invalidateAll() {
        // The lock keeps mDirtyFlags consistent with setters and field-change callbacks on other
        // threads.
        synchronized(this) {
                // This assigns rather than ORs: 0x20 is in every mask, so all pending work is
                // covered anyway.
                mDirtyFlags = 0x20L;
        }
        // requestRebind is called outside the lock and schedules executeBindings instead of
        // running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial 0x20, means a bind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0, 1 and 2 match the updateLiveDataRegistration calls in executeBindings; any
        // other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMebEnabled((ObservableValue<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeLineEnabled((ObservableValue<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeAppleEnabled((ObservableValue<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the base class the field change matters, so it requests a rebind.
     */
    public final boolean onChangeMebEnabled(ObservableValue<java.lang.Boolean> MebEnabled, int fieldId) {
        // Field id 0 means the whole value changed; other field ids are ignored.
        if (fieldId == com.belroto.meb.BR._all) {
            // The bit only marks the value for the next pass; nothing is read here.
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeMebEnabled, with bit 0x2.
     */
    public final boolean onChangeLineEnabled(ObservableValue<java.lang.Boolean> LineEnabled, int fieldId) {
        if (fieldId == com.belroto.meb.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, with bit 0x4.
     */
    public final boolean onChangeAppleEnabled(ObservableValue<java.lang.Boolean> AppleEnabled, int fieldId) {
        if (fieldId == com.belroto.meb.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Serves callers that set variables by id; the work is done by setPresenter and setViewModel.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only ids 30 and 57 are accepted; any other id returns false so the caller knows the
        // variable does not belong to this layout.
        if (30 == variableId) {
            // A variable of the wrong type throws ClassCastException here instead of returning
            // false.
            setPresenter((LoginPresenter) variable);
        }
        else if (57 == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(LoginPresenter Presenter) {
        // The presenter is read when a click happens, so its bit (0x8) is in none of the masks in
        // executeBindings.
        this.S = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notify before requesting the rebind so observers of this binding see the new presenter.
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setViewModel(LoginViewModel ViewModel) {
        // Bit 0x10 is in all three LiveData masks, so a new view model makes the next pass
        // re-register and re-read all three values.
        this.T = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock; a change that arrives during binding sets fresh bits
        // and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // mDirtyFlags is zero from here on, so hasPendingBindings reports false while the
            // views are still being updated.
            mDirtyFlags = 0;
        }
        // T is read once, so one pass uses a single view model even if setViewModel runs
        // meanwhile.
        LoginViewModel viewModel = T;
        boolean lineDisabled = false;
        java.lang.Boolean MebEnabled;
        java.lang.Boolean AppleEnabled;

        // 0x37 = meb 0x1 | line 0x2 | apple 0x4 | view model 0x10 | initial 0x20.
        if ((dirtyFlags & 0x37L) != 0) {
            // 0x31: meb value, view model replaced, or first bind.
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<?> viewModelMebEnabled = viewModel != null ? viewModel.getMebEnabled() : null;
                // Register before reading so a later change to this LiveData reaches onFieldChange
                // with id 0; a null argument drops the old observer.
                updateLiveDataRegistration(0, viewModelMebEnabled);
                // A LiveData that has no value yet gives null here.
                MebEnabled = viewModelMebEnabled != null ? (java.lang.Boolean) viewModelMebEnabled.getValue() : null;
            } else {
                // When a value's bit is clear it is left null and not used, because its visibility
                // call below tests the same mask.
                MebEnabled = null;
            }
            // The 0x32 mask is the second value's own bit plus the view model and first-bind bits;
            // unlike the other two, its value is kept negated as a primitive.
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<?> viewModelLineEnabled = viewModel != null ? viewModel.getLineEnabled() : null;
                // Registration id 1 ties this LiveData to onChangeLineEnabled through
                // onFieldChange.
                updateLiveDataRegistration(1, viewModelLineEnabled);
                // A null view model, LiveData or value unboxes to false, so lineDisabled becomes
                // true.
                lineDisabled = !ViewDataBinding.safeUnbox(viewModelLineEnabled != null ? (java.lang.Boolean) viewModelLineEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<?> viewModelAppleEnabled = viewModel != null ? viewModel.getAppleEnabled() : null;
                // Registration id 2 ties this LiveData to onChangeAppleEnabled.
                updateLiveDataRegistration(2, viewModelAppleEnabled);
                AppleEnabled = viewModelAppleEnabled != null ? (java.lang.Boolean) viewModelAppleEnabled.getValue() : null;
            } else {
                AppleEnabled = null;
            }
        } else {
            // With none of these bits set, no LiveData is touched and both values stay unused.
            AppleEnabled = null;
            MebEnabled = null;
        }
        // Listeners and the loading animation are set once, only on the first bind or after
        // invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {
            // The listeners are final fields, so setting them on the first bind is enough; later
            // passes skip this block.
            this.A.setOnClickListener(mAppleLoginListener);
            this.B.setOnClickListener(mContactUsListener);
            this.C.setOnClickListener(mDeviceLoginListener);
            // D uses listener 9 (negated state) and P uses listener 8 (state as is).
            ClickBindingAdapter.setListeners(this.D, mLanguageChangeListener, null);
            this.E.setOnClickListener(mFacebookLoginListener);
            this.H.setOnClickListener(mLineLoginListener);
            MyBindingAdapter.setUseLoadingBookGifResWithTheme(this.J, true);
            this.K.setOnClickListener(mMebLoginListener);
            this.N.setOnClickListener(mCreateAccountListener);
            ClickBindingAdapter.setListeners(this.P, mLanguageCheckedListener, null);
        }
        // After a change to only the third LiveData, dirtyFlags is 0x4: the 0x37 test passes, the
        // 0x31 and 0x32 tests fail, only the 0x34 branch registers and reads, and only
        // mboundView13's visibility is updated.
        if ((dirtyFlags & 0x31L) != 0) {
            MyBindingAdapter.goneUnless(this.I, MebEnabled);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            MyBindingAdapter.goneUnless(this.mboundView13, AppleEnabled);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            MyBindingAdapter.goneUnless(this.M, lineDisabled);
        }
    }
    // callback impls
    @Override
    public final void onCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        LoginListener presenter = null;
        boolean presenterJavaLangObjectNull = false;
        // Read S once so the null check and the call use the same reference; with no presenter the
        // event is dropped.
        presenter = S;

        // Ids other than 8 and 9 are ignored.
        switch(sourceId) {
            case 8: {
                // The local copy is checked and called, so a presenter replaced on another thread
                // after the read still gets this one call.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClickChangeLanguages(callbackArg_1);
                }
                break;
            }
            case 9: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // Checking the view wired to listener 9 sends false to the presenter, and
                    // unchecking it sends true.
                    presenter.onClickChangeLanguages(!callbackArg_1);
                }
                break;
            }
        }
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean presenterJavaLangObjectNull = false;
        // With no presenter set, every click is ignored.
        LoginListener presenter = S;

        // Ids match those given in the constructor, one presenter method each; an unknown id does
        // nothing.
        switch(sourceId) {
            case 4: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClickLoginWithAppleId();
                }
                break;
            }
            case 3: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClickLoginWithLine();
                }
                break;
            }
            case 5: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClickCreateAccount();
                }
                break;
            }
            case 7: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClickContactUs();
                }
                break;
            }
            case 6: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClickLoginWithDevice();
                }
                break;
            }
            case 2: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClickLoginWithFacebook();
                }
                break;
            }
            case 1: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClickMebLogin();
                }
                break;
            }
        }
    }
}
