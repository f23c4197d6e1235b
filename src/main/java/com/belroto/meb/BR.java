package com.belroto.meb;

/**
 * Ids of the data-binding variables; 0 stands for every property of an observable at once.
 */
public class BR {
    /**
     * Must stay 0; data binding treats id 0 as "all properties".
     */
    public static final int _all = 0;
}
