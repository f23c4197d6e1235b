// Stand-in for the argument checks of the helper library AnnotationPresenceCache comes from (ph-commons names
// them differently). Called members only.
package unnamed;

public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static <T> T notNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
        return value;
    }
}
