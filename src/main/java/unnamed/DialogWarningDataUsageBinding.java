/*
 * Binds the data-usage warning dialog's views and routes its three buttons to the presenter. The
 * constructor finds four views by id, wires their click listeners and asks for a first binding
 * pass. setVariable stores either the presenter or the view model. Only a new view model triggers
 * a rebind, because executeBindings reads nothing else. Each listener reads mPresenter when the
 * click happens, so a presenter set after construction takes effect without rebinding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.view.dialog.MobileNetworkWarningPresenter;
import com.belroto.meb.view.dialog.ShowMobileDataWarningViewModel;

/**
 * Binding of layout/dialog_warning_data_usage: the view model's description and, when it allows,
 * the wait-for-Wi-Fi choice; each choice's button calls the presenter.
 */
public class DialogWarningDataUsageBinding extends ViewDataBinding {
    /**
     * Maps each layout id to its slot in the bindings array that mapBindings fills; slot 0 is left
     * for the root.
     */
    public static final SparseIntArray sViewsWithIds;
    public final TextView description;
    public final Button downloadButton;
    public final Button waitWifiButton;
    public final Button downloadSettingButton;
    private ShowMobileDataWarningViewModel mViewModel;
    private MobileNetworkWarningPresenter mPresenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.description, 1);
        sViewsWithIds.put(R.id.downloadButton, 2);
        sViewsWithIds.put(R.id.waitWifiButton, 3);
        sViewsWithIds.put(R.id.downloadSettingButton, 4);
    }

    public DialogWarningDataUsageBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at index 0 plus the four ids at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    public DialogWarningDataUsageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.description = (TextView) bindings[1];
        this.downloadButton = (Button) bindings[2];
        this.waitWifiButton = (Button) bindings[3];
        this.downloadSettingButton = (Button) bindings[4];
        setRootTag(root);
        downloadButton.setOnClickListener(view -> {
            if (mPresenter != null) mPresenter.onClickDownload();
        });
        waitWifiButton.setOnClickListener(view -> {
            if (mPresenter != null) mPresenter.onClickWaitConnectWifi();
        });
        downloadSettingButton.setOnClickListener(view -> {
            if (mPresenter != null) mPresenter.onClickDownloadSetting();
        });
        // The first pass runs with no view model, so the description is empty and the
        // wait-for-Wi-Fi button is GONE until a view model arrives.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false so the caller can tell the variable was not taken.
        if (variableId == 30) {
            mPresenter = (MobileNetworkWarningPresenter) variable;
        } else if (variableId == 57) {
            mViewModel = (ShowMobileDataWarningViewModel) variable;
            invalidateAll();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        ShowMobileDataWarningViewModel viewModel = mViewModel;
        description.setText(viewModel != null ? viewModel.getDescription() : null);
        // A missing view model and a false flag both give GONE, so the button takes no space
        // rather than leaving a gap.
        waitWifiButton.setVisibility(viewModel != null && viewModel.getShowWaitForWifi() ? View.VISIBLE : View.GONE);
    }
}
