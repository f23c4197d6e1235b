/*
 * Deprecated view group that shows one store category as a title over a RecyclerView driven by a
 * CategoryAdapter. setCategoryViewObject builds the title, detaches the scroll listener, caps the
 * category's display count and hands the category to the adapter. Each nested dialog listener
 * forwards a button click to one adapter operation, and its public fields must be assigned before
 * the dialog can be clicked. RELEASED_INDEX_URL is built once, at class load, from the publisher's
 * API host.
 */
package com.belroto.meb;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.StoreCategory;
import unnamed.PublisherType;
import unnamed.AppHelper;
import unnamed.LocaleUtil;

@Deprecated
public class CategoryListViewGroup extends RelativeLayout {
    public static final String RELEASED_INDEX_URL;
    public TextView titleView;
    public RecyclerView recyclerView;
    public CategoryAdapter adapter;
    public RecyclerView.OnScrollListener scrollListener;

    static {
        String host = PublisherType.apiHost;
        // Class initialization reads PublisherType.apiHost, so that host has to be set before this
        // class is first used.
        RELEASED_INDEX_URL = "https://" + host + "/private/meb/api/released/index.php";
    }

    public void setCategoryViewObject(final StoreCategory category, final String category_type){
        AppHelper.logWithTag("checkCategory_setCategoryViewObject","category_id = " + category.getId()+ " category_name = " + category.getName());

        // Id 0 shows the bare category name; other ids get a localized best-seller prefix when
        // category_type is bestseller, and the new-title prefix otherwise.
        if(category.getId() == 0) {
            this.titleView.setText(category.getName());
        } else {
            if(category_type.equals("bestseller")){
                this.titleView.setText(LocaleUtil.getString(R.string.best_seller_title_category_text)+ " " +category.getName());
            } else {
                this.titleView.setText(LocaleUtil.getString(R.string.new_title_category_text)+ " " +category.getName());
            }
        }

        // The current scroll listener is detached before the new category is bound.
        this.recyclerView.removeOnScrollListener(this.scrollListener);

        // Show at most 40 books of the category
        if (category.getBooks().size() <= 40) {
            category.setDisplayCount(category.getBooks().size());
        } else {
            category.setDisplayCount(40);
        }

        this.adapter.bindCategory(category);
        throw null;
    }

    protected CategoryListViewGroup() {
        super(null);
    }

    public abstract class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Position that SelectCategoryListener passes to selectItem when its button is clicked.
         */
        public int selectedPosition;

        /**
         * Static helper that the select listener calls to reach selectItem on a given adapter.
         */
        public static void selectItemAt(CategoryAdapter categoryAdapter, int position) {
            categoryAdapter.selectItem(position);
        }

        public final void selectItem(int position) {
            throw null;
        }

        public void reload() {
            throw null;
        }

        public void bindCategory(StoreCategory category) {
            throw null;
        }

        public void deleteItem() {
            throw null;
        }

        public void renameCategory(String name) {
            throw null;
        }

        public void removeItem(int position) {
            throw null;
        }
    }

    public static class RenameCategoryListener implements DialogInterface.OnClickListener {

        /**
         * Read at click time, so the text present at that moment becomes the new category name.
         */
        public EditText inputField;
        public CategoryAdapter adapter;

        public RenameCategoryListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            this.adapter.renameCategory(this.inputField.getText().toString());
        }
    }

    public static class DeleteCategoryListener implements DialogInterface.OnClickListener {

        public CategoryAdapter adapter;

        public DeleteCategoryListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            this.adapter.deleteItem();
        }
    }

    public static class SelectCategoryListener implements DialogInterface.OnClickListener {

        public CategoryAdapter adapter;

        public SelectCategoryListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            CategoryAdapter.selectItemAt(adapter, adapter.selectedPosition);
        }
    }

    public static class ReloadCategoryListener implements DialogInterface.OnClickListener {

        public CategoryAdapter adapter;

        public ReloadCategoryListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            adapter.reload();
        }
    }

    public static class RemoveCategoryItemListener implements DialogInterface.OnClickListener {

        /**
         * Position passed to removeItem; it must be set before the dialog is shown.
         */
        public int position;
        public CategoryAdapter adapter;

        public RemoveCategoryItemListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            this.adapter.removeItem(position);
        }
    }
}
