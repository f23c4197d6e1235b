package com.belroto.meb;

import android.content.DialogInterface;
import android.widget.EditText;

public class CategoryListViewGroup$StoreBookCellRecycleViewAdapter$2 implements DialogInterface.OnClickListener {

    public EditText inputField;
    public CategoryListViewGroup.CategoryAdapter adapter;

    public CategoryListViewGroup$StoreBookCellRecycleViewAdapter$2() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Renames the category to the text entered in the dialog field at click time.
        this.adapter.renameCategory(this.inputField.getText().toString());
    }

    }
