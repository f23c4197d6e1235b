package com.belroto.meb;

import android.content.DialogInterface;

public class CategoryListViewGroup$StoreBookCellRecycleViewAdapter$9 implements DialogInterface.OnClickListener {

    public int position;
    public CategoryListViewGroup.CategoryAdapter adapter;

    public CategoryListViewGroup$StoreBookCellRecycleViewAdapter$9() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Removes the position captured when this listener was set up.
        this.adapter.removeItem(position);
    }
}
