package com.belroto.meb.store.buybook

/** The buttons of the dialog that tells a book was added to the shelf. */
interface IGetSampleDialogPresenter {
    fun onClickOpenBook()
    fun onClickKeepShopping()
    fun onClickGoToShelf()
}
