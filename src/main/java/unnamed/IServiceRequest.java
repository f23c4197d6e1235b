/*
 * Android binder interface with one call that takes a sender string, a Bundle and an
 * IResultCallback.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface IServiceRequest extends IInterface {

    void sendRequest(final String sender, final Bundle data, IResultCallback callback);

}
