package com.belroto.meb.util.migrateStorage

/** The buttons of the dialog that shows the books being moved. */
interface IMoveStorageFileDialogPresenter {
    fun onClickHideButton()
}

/** The buttons of the dialog that tells a storage problem. */
interface IManageStorageFileDialogPresenter {
    /**
     * What each button does is up to the implementing presenter.
     */
    fun onClickPositiveButton()
    fun onClickNegativeButton()
}
