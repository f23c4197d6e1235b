// Stand-in for Play Core's split-install helper interface that PathElementsReflector implements (Play Core is
// not on Maven Central). Called members only.
package unnamed;

import java.util.List;

public interface PathElementsResolver {
    Object[] buildPathElements(Object pathClassLoader, List dexElements, List nativeLibraryDirectories);
}
