/*
 * Feeds a RecyclerView one row per BluetoothDevice2 in a list, showing each device's name and
 * address. The list is held by reference and read live by getItemCount and onBindViewHolder, so
 * changes to it appear only after the adapter is notified.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.simplebluetoothchat.R;

import java.util.ArrayList;
import java.util.List;

import model.BluetoothDevice2;

public final class DeviceScanAdapter extends RecyclerView.Adapter {
    public List<BluetoothDevice2> items;
    public final Context context;

    /**
     * The raw ArrayList is stored as List<BluetoothDevice2>, and its element types are not checked
     * here.
     */
    public DeviceScanAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.device_scan_adapter, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) viewHolder;

        BluetoothDevice2 device = items.get(position);

        String deviceName;
        // A null or empty name falls back to the localized unknown string. The address is shown as
        // it is.
        if (device.name == null || device.name.isEmpty()) {
            deviceName = context.getResources().getString(R.string.unknown);
        } else {
            deviceName = device.name;
        }

        deviceViewHolder.nameView.setText(deviceName);
        deviceViewHolder.addressView.setText(device.address);
    }

    /**
     * Looks up both text views once per inflated row, so each bind reuses them.
     */
    public static final class DeviceViewHolder extends RecyclerView.ViewHolder {

        public final TextView addressView;
        public final TextView nameView;

        public DeviceViewHolder(View view) {
            super(view);
            addressView = view.findViewById(R.id.deviceScanAdapter_address);
            nameView = view.findViewById(R.id.deviceScanAdapter_name);
        }
    }
}
