package com.belroto.meb.view.viewmodel

import com.belroto.meb.view.Listable

/** An item of a bindable list, drawn in its own layout. */
interface IBaseAdapterItemViewModel : Listable
