// Stand-in for the toString builder of the helper library AnnotationPresenceCache comes from (ph-commons names
// it differently). Called members only: "SimpleName[name=value; ...]".
package unnamed;

public final class FieldStringBuilder {
    private final StringBuilder text;
    private boolean first = true;

    public FieldStringBuilder(Object owner) {
        text = new StringBuilder(owner.getClass().getSimpleName()).append('[');
    }

    public FieldStringBuilder append(String name, Object value) {
        if (!first) {
            text.append("; ");
        }
        first = false;
        text.append(name).append('=').append(value);
        return this;
    }

    @Override
    public String toString() {
        return text + "]";
    }
}
