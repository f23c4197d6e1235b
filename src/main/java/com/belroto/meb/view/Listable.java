package com.belroto.meb.view;

/**
 * An item a bindable list shows: its layout is the row's view type.
 */
public interface Listable {
    /**
     * Must be a data-binding layout, because the adapter inflates rows by this id.
     */
    int getLayoutId();
}
