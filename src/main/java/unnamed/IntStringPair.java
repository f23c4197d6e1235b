/*
 * Immutable holder that pairs an int id with a String label.
 */
package unnamed;

public class IntStringPair {

    public final int id;
    public final String label;

    public IntStringPair(int id, String label) {
        this.id = id;
        this.label = label;
    }
}
