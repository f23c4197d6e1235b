package com.belroto.meb.view.viewmodel;

import androidx.databinding.BaseObservable;

import java.util.ArrayList;
import java.util.List;

/**
 * A list's items, which a view binds and redraws when told: initItem starts the list afresh and
 * notifyData or notifyChange tells the view that it changed. A Java class, so that Kotlin callers
 * may read the list both as getItemList() and as itemList, as the store and the picked-comments
 * page do.
 */
public class BaseRecyclerviewAdapterItemViewModel extends BaseObservable {
    private final List<IBaseAdapterItemWithDiffCallback> items = new ArrayList<>();

    public List<IBaseAdapterItemWithDiffCallback> getItem() {
        // The model's own list: changes through it change the model but reach the view only with
        // notifyData.
        return items;
    }

    public List<IBaseAdapterItemWithDiffCallback> getItemList() {
        // A copy: changing it leaves the model's list alone, and later changes to the model do not
        // show in it.
        return new ArrayList<>(items);
    }

    public void initItem() {
        items.clear();
    }

    /**
     * Notifies every bound property at once; initItem alone does not redraw.
     */
    public void notifyData() {
        notifyChange();
    }
}
