package com.belroto.meb;

import android.content.DialogInterface;

public class CategoryListViewGroup$StoreBookCellRecycleViewAdapter$5 implements DialogInterface.OnClickListener {

    public CategoryListViewGroup.CategoryAdapter adapter;

    public CategoryListViewGroup$StoreBookCellRecycleViewAdapter$5() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Confirms deletion through the adapter.
        this.adapter.deleteItem();
    }
}
