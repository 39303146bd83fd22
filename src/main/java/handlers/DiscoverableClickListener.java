package handlers;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

import com.cylario.simplebluetoothchat.DeviceListActivity;

public final class DiscoverableClickListener implements View.OnClickListener {
    private final DeviceListActivity activity;

    public DiscoverableClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The system asks the user to make this device discoverable for 300 seconds.
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
        activity.startActivity(intent);
    }
}
