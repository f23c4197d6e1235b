package com.belroto.meb.dataaccess.webservice.store.model.book

/** A subscription package a store item is sold in, as the web service lists it. */
class SubsPackage(val subs_package_id: Int?, val subs_package_name: String?, val subs_price_baht: Double?)
