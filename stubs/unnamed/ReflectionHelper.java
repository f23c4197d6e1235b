// Stand-in for Play Core's reflection helper that PathElementsReflector calls (Play Core is not on Maven
// Central). Called members only: finds the named method, static or not, on the target's class or a superclass,
// calls it and casts the result.
package unnamed;

import java.lang.reflect.Method;

public final class ReflectionHelper {
    private ReflectionHelper() {
    }

    public static <R, A> R invokeSingleArgMethod(Object target, String name, Class<R> returnType, Class<A> argType, A arg) {
        return invoke(target, name, returnType, new Class<?>[] {argType}, arg);
    }

    public static <R, A, B, C> R invokeThreeArgMethod(Object target, String name, Class<R> returnType,
            Class<A> firstType, A first, Class<B> secondType, B second, Class<C> thirdType, C third) {
        return invoke(target, name, returnType, new Class<?>[] {firstType, secondType, thirdType}, first, second, third);
    }

    private static <R> R invoke(Object target, String name, Class<R> returnType, Class<?>[] types, Object... args) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return returnType.cast(method.invoke(target, args));
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to call " + name + " on " + target.getClass().getName(), e);
            }
        }
        throw new IllegalStateException("No method " + name + " on " + target.getClass().getName());
    }
}
