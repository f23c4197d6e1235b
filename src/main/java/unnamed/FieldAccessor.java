/*
 * Wraps reflective reads and writes of one field on one target object and checks each read against
 * an expected class. Any failure is rethrown with the field and class names attached. For array
 * fields, addAll and prependAll build a larger array of the field's declared component type, copy
 * the old and new elements into it and write it back.
 */
package unnamed;

import com.google.android.play.core.internal.bi;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Iterator;

public final class FieldAccessor<T> {
    public final Object target;
    public final Field field;
    public final Class<T> type;

    public FieldAccessor(Object target, Field field, Class<T> type) {
        this.target = target;
        this.field = field;
        this.type = type;
    }

    /**
     * Creates a field accessor for specifying array field.
     */
    public FieldAccessor(Object target, Field field, Class type, byte[] nullArrayHack) {
        // Turns a component class into the class of its zero-length array, for example String into
        // String[], so that get casts the value to an array type.
        this(target, field,

                (Class<T>) Array.newInstance(type, 0)
                        .getClass());
    }

    public final T get() {
        try {
            // type.cast throws ClassCastException for a value of another class, and that exception
            // is rethrown the same way as access errors.
            return type.cast(field.get(target));
        } catch (Exception e) {
            throw new bi(String.format(
                    "Failed to get value of field %s of type %s on object of type %s",
                    field.getName(),
                    target.getClass()
                            .getName(),
                    type.getName()), e);
        }
    }

    public final void set(T value) {
        try {
            field.set(target, value);
        } catch (Exception e) {
            throw new bi(String.format(
                    "Failed to set value of field %s of type %s on object of type %s",
                    field.getName(),
                    target.getClass()
                            .getName(),
                    type.getName()), e);
        }
    }

    public final Field getField() {
        return field;
    }

    public void addAll(Collection elements) {
        Object[] currentValue = (Object[]) get();
        // A null field counts as empty. Example: [a, b] plus {c} gives [a, b, c].
        int ptr = currentValue == null ? 0 : currentValue.length;
        Object[] newValue = (Object[]) Array.newInstance(getComponentType2(), ptr + elements.size());
        if (currentValue != null) {
            System.arraycopy(currentValue, 0, newValue, 0, currentValue.length);
        }
        for (Object element : elements) {
            newValue[ptr] = element;
            ptr++;
        }
        set((T) newValue);
    }

    public void prependAll(Collection elements) {

        Object[] currentValue = (Object[]) get();
        int ptr = 0;
        int start = currentValue == null ? 0 : currentValue.length;
        Object[] newValue = (Object[]) Array.newInstance(getComponentType2(), start + elements.size());
        if (currentValue != null) {
            // The old contents shift right by the number of new elements. Example: [a, b] with {c,
            // d} becomes [c, d, a, b].
            System.arraycopy(currentValue, 0, newValue, elements.size(), currentValue.length);
        }
        for (Object element : elements) {
            newValue[ptr] = element;
            ptr++;
        }
        set((T) newValue);
    }

    public final Class getComponentType2() {
        // Uses the field's declared type, not T. For a field that is not an array this returns
        // null, and Array.newInstance then throws NullPointerException.
        return getField().getType()
                .getComponentType();
    }

}
