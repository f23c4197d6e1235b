/*
 * Container for six setting groups, each defaulting to an empty group. It has getters and
 * value-based equals, hashCode and toString across all six groups.
 */
package unnamed

internal class SettingListViewModel(internal val accountList: SettingGroup = SettingGroup(emptyList()),
                           internal val profileList: SettingGroup = SettingGroup(emptyList()),
                           internal val readerList: SettingGroup = SettingGroup(emptyList()),
                           internal val myshelfList: SettingGroup = SettingGroup(emptyList()),
                           internal val advanceList: SettingGroup = SettingGroup(emptyList()),
                           internal val generalList: SettingGroup = SettingGroup(emptyList())) {

    /**
     * Plain accessors that return each group property unchanged.
     */
    fun getAccountList() = accountList
    fun getProfileList() = profileList
    fun getReaderList() = readerList
    fun getMyshelfList() = myshelfList
    fun getAdvanceList() = advanceList
    fun getGeneralList() = generalList

    override fun equals(other: Any?): Boolean {
        // Identical references are equal at once. Another SettingListViewModel is equal only when
        // all six groups are equal, and any other type is never equal.
        if (this !== other) {
            if (other is SettingListViewModel) {
                if (this.accountList != other.accountList || this.profileList != other.profileList || this.readerList != other.readerList || this.myshelfList != other.myshelfList || this.advanceList != other.advanceList || this.generalList != other.generalList) {
                    return false
                }
            } else {
                return false
            }
        }

        return true
    }

    override fun hashCode(): Int {

        // Combines the six group hashes in declaration order with multiplier 31. These are the
        // same fields equals compares, so equal models hash equally.
        var result = this.accountList.hashCode()
        result = 31 * result + this.profileList.hashCode()
        result = 31 * result + this.readerList.hashCode()
        result = 31 * result + this.myshelfList.hashCode()
        result = 31 * result + this.advanceList.hashCode()
        result = 31 * result + this.generalList.hashCode()
        return result
    }

    override fun toString(): String {
        return "SettingListViewModel(accountList=$accountList, profileList=$profileList, readerList=$readerList, myshelfList=$myshelfList, advanceList=$advanceList, generalList=$generalList)"
    }
}
