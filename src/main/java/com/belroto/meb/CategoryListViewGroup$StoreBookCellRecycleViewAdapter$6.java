package com.belroto.meb;

import android.content.DialogInterface;

public class CategoryListViewGroup$StoreBookCellRecycleViewAdapter$6 implements DialogInterface.OnClickListener {

    public CategoryListViewGroup.CategoryAdapter adapter;

    public CategoryListViewGroup$StoreBookCellRecycleViewAdapter$6() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Selects the position stored in the adapter when the dialog was created.
        CategoryListViewGroup.CategoryAdapter.selectItemAt(adapter, adapter.selectedPosition);
    }

    }
