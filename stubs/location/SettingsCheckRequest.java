// Stands in for Play services' LocationSettingsRequest.
package location;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

public final class SettingsCheckRequest {
    public final List<LocationRequest> requests;

    /**
     * alwaysShow and needBle are ignored, while the real LocationSettingsRequest keeps both.
     */
    public SettingsCheckRequest(List<LocationRequest> requests, boolean alwaysShow, boolean needBle) {
        this.requests = requests;
    }
}
