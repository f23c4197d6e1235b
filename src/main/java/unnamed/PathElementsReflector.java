/*
 * Builds an element array by reflectively calling a method named makePathElements on the given
 * object, with the argument form chosen by a variant fixed at construction.
 */
package unnamed;

import java.io.File;
import java.util.List;

public final class PathElementsReflector implements PathElementsResolver {

    public final int variant;

    public PathElementsReflector() {
        this.variant = 0;
    }

    public PathElementsReflector(byte[] marker) {
        this.variant = 1;
    }

    @Override
    public final Object[] buildPathElements(Object pathClassLoader, List dexElements, List nativeLibraryDirectories) {

        // Variant 0 passes only the dex list; variant 1, or any other value, passes the dex list,
        // a null File and the native directory list, with each argument preceded by its class.
        switch (this.variant) {
            case 0:
                return (Object[]) ReflectionHelper.invokeSingleArgMethod(pathClassLoader, "makePathElements", Object[].class, List.class, dexElements);
            case 1:
            default:
                return (Object[]) ReflectionHelper.invokeThreeArgMethod(pathClassLoader, "makePathElements", Object[].class, List.class, dexElements, File.class, null, List.class, nativeLibraryDirectories);
        }
    }
}
