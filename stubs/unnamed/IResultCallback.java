// Stand-in for the Binder callback of Play Core's service interfaces that IServiceRequest takes (Play Core is
// not on Maven Central). Nothing calls a member of it.
package unnamed;

import android.os.IInterface;

public interface IResultCallback extends IInterface {
}
