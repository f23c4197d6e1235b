/*
 * Contract for a personalize dialog: bind each cell's toggle and image to its item, handle cell
 * taps, and save the choices.
 */
package com.belroto.meb.store.mainstore.adapteritem.presenter

import android.widget.ImageView
import android.widget.ToggleButton
import unnamed.PersonalizeCellItem
import unnamed.PersonalizeSettings

interface IPersonalizeDialogPresenter {

    /**
     * Defaults to the shared PersonalizeSettings flag; implementers may override it.
     */
    fun isEnabled() : Boolean {
        return PersonalizeSettings.isEnabled()
    }

    fun bindCell(
        toggleButton: ToggleButton,
        imageView: ImageView,
        item: PersonalizeCellItem
    )

    fun onClickCell(
        toggleButton: ToggleButton,
        imageView: ImageView,
        item: PersonalizeCellItem
    )

    fun onClickSavePersonalize()

}
