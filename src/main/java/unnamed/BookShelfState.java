package unnamed;

/**
 * The shelf fields of a book that a pack ({@link BookPack}) works out from its books instead:
 * whether it is active on the shelf, when it was bought and when it was last read.
 */
public class BookShelfState {
    /**
     * False until set, like the two dates, which stay null until set.
     */
    private boolean isActive;
    /**
     * Kept as text as given; this class doesn't parse or check it.
     */
    private String buyDate;
    private String recentDate;

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public String getRecentDate() {
        return recentDate;
    }

    public void setRecentDate(String recentDate) {
        this.recentDate = recentDate;
    }
}
