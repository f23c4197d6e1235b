package com.belroto.meb;

import android.content.DialogInterface;

public class CategoryListViewGroup$StoreBookCellRecycleViewAdapter$8 implements DialogInterface.OnClickListener {

    public CategoryListViewGroup.CategoryAdapter adapter;

    public CategoryListViewGroup$StoreBookCellRecycleViewAdapter$8() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reloads the adapter contents on confirmation.
        adapter.reload();
    }
}
