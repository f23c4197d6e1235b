/*
 * Builds the e-ink settings rows and sends taps on section titles to their own page. Every other
 * ISettingPresenter call is forwarded to a delegate presenter through Kotlin interface delegation.
 * With no parent option it builds the root page: profile header, account rows, one title row per
 * non-empty section, then language and logout rows and a divider. With a parent it builds only
 * that section's rows. The user and setting list are read from Session on each call, so every
 * rebuild reflects current state.
 */
package com.belroto.meb.setting

import android.view.View
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.DeviceFlags
import unnamed.Session
import unnamed.SettingDivider
import unnamed.SettingHeaderItem
import unnamed.SettingMenu
import unnamed.SettingMenuItem
import unnamed.orDefault

/**
 * A null parentOption means the root page, and a section title selects that section's page. The
 * delegate defaults to a new SettingPresenterImpl on the same view; because it comes before
 * parentOption, callers keeping the default must name parentOption. Calls the delegate makes on
 * itself reach its own methods, not these overrides.
 */
class EinkSettingPresenterImpl(
    private val view: ISettingView,
    private val mainSettingPresenterImpl: ISettingPresenter = SettingPresenterImpl(view),
    private var parentOption: SettingMenu?
) : ISettingPresenter by mainSettingPresenterImpl {

    // region Overrides
    override fun getSettingItems(): List<IBaseAdapterItemWithDiffCallback> {
        val user = Session.getUserManager().getCurrentUser()

        val settingItems = ArrayList<IBaseAdapterItemWithDiffCallback>()
        val settingList = Session.getSettingManager().getSettingList()

        if (parentOption == null) {
            //root
            val userName = user?.getName().orDefault()
            val userEmail = user?.getEmail().orDefault()
            // The image is only requested when a user is signed in; with no user the null goes
            // straight to orDefault.
            val profileImage = (
                if (user != null) {
                    Session.getUserManager().getProfileImage(false)
                } else {
                    null
                }
            ).orDefault()
            val settingHeaderItem = SettingHeaderItem(
                userName,
                userEmail,
                profileImage,
                DeviceFlags.isEinkDevice
            )
            // Profile section
            settingItems.add(settingHeaderItem)
            // LOGOUT is skipped here because it is passed to buildItemsFor with CHANGE_LANGUAGE
            // below, after the section titles.
            settingList.getAccountList().getOptions().forEach {
                if (it != SettingMenu.LOGOUT) {
                    settingItems.add(SettingMenuItem(settingMenu = it))
                }
            }

            // One title entry for each section that has options
            if (settingList.getProfileList().getOptions().isNotEmpty()) {
                settingItems.add(SettingMenuItem(settingMenu = SettingMenu.MY_PROFILE_TITLE_MENU, isTitleMenu = true))
            }
            if (settingList.getReaderList().getOptions().isNotEmpty()) {
                settingItems.add(SettingMenuItem(settingMenu = SettingMenu.READER_TITLE_MENU, isTitleMenu = true))
            }
            if (settingList.getMyshelfList().getOptions().isNotEmpty()) {
                settingItems.add(SettingMenuItem(settingMenu = SettingMenu.MY_SHELF_TITLE_MENU, isTitleMenu = true))
            }
            if (settingList.getAdvanceList().getOptions().isNotEmpty()) {
                settingItems.add(SettingMenuItem(settingMenu = SettingMenu.ADVANCE_TITLE_MENU, isTitleMenu = true))
            }
            if (settingList.getGeneralList().getOptions().isNotEmpty()) {
                settingItems.add(SettingMenuItem(settingMenu = SettingMenu.GENERAL_TITLE_MENU, isTitleMenu = true))
            }

            // Example: with empty reader and general lists, the root holds header, account rows,
            // then profile, my shelf and advance titles, then these two rows and the divider.
            val list = listOf(
                SettingMenu.CHANGE_LANGUAGE,
                SettingMenu.LOGOUT,
            )
            settingItems.addAll(buildItemsFor(list))

            settingItems.add(SettingDivider())

        } else {
            //children
            val list = when (parentOption) {
                SettingMenu.MY_PROFILE_TITLE_MENU -> {
                    settingList.getProfileList().getOptions()
                }

                SettingMenu.READER_TITLE_MENU -> {
                    settingList.getReaderList().getOptions()
                }

                SettingMenu.MY_SHELF_TITLE_MENU -> {
                    settingList.getMyshelfList().getOptions()
                }

                SettingMenu.ADVANCE_TITLE_MENU -> {
                    settingList.getAdvanceList().getOptions()
                }

                SettingMenu.GENERAL_TITLE_MENU -> {
                    settingList.getGeneralList().getOptions()
                }

                else -> {
                    // Any other parent, including a row that is not a section title, gives null,
                    // which goes as is to buildItemsFor since its parameter is nullable.
                    null
                }
            }

            settingItems.addAll(buildItemsFor(list))
        }

        return settingItems
    }

    override fun onClickSettingOption(item: SettingMenuItem, view: View) {
        mainSettingPresenterImpl.onClickSettingOption(
            item, view
        )

        // Only the five section title rows navigate; every other row gets just the delegate's
        // handling, which runs first for all rows.
        when (item.settingMenu) {
            SettingMenu.ADVANCE_TITLE_MENU,
            SettingMenu.MY_SHELF_TITLE_MENU,
            SettingMenu.GENERAL_TITLE_MENU,
            SettingMenu.MY_PROFILE_TITLE_MENU,
            SettingMenu.READER_TITLE_MENU,-> {
                // this.view names the ISettingView property, because the view parameter shadows
                // it.
                this.view.navigateToOption(
                    item.settingMenu
                )
            }
            else -> {
            }
        }
    }

    // endregion
}
