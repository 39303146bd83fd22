// Stands in for the ads SDK's remote info provider.
package adsclient;

import android.os.RemoteException;

public interface AdInfoProvider {
    String getInfo() throws RemoteException;
}
