package com.cylario.simplebluetoothchat;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * The RFCOMM link to the other phone. One thread opens it (accept or connect) and then reads it;
 * what happens is posted to ChatActivity on the main thread.
 */
public final class ChatConnection {
    // Both sides listen and connect on this one service.
    static final UUID SERVICE_UUID = UUID.fromString("19defbbf-7a1e-4ea1-8657-df67ad1ebb9a");

    private final ChatActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    BluetoothServerSocket serverSocket;
    private volatile BluetoothSocket socket;
    private volatile Thread thread;

    ChatConnection(ChatActivity activity) {
        this.activity = activity;
    }

    // Waits for another phone to connect to this one.
    void listen(BluetoothAdapter adapter) {
        close();
        try {
            BluetoothServerSocket server = adapter.listenUsingRfcommWithServiceRecord("Chat", SERVICE_UUID);
            serverSocket = server;
            start(null, 0, () -> {
                try {
                    return server.accept();
                } finally {
                    server.close();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void connect(BluetoothDevice device) {
        close();
        start(device, R.string.unable_to_connect, () -> {
            BluetoothSocket s = device.createRfcommSocketToServiceRecord(SERVICE_UUID);
            // Kept at once, so that close() also ends a connect still waiting.
            socket = s;
            s.connect();
            return s;
        });
    }

    private void start(BluetoothDevice device, int failed, Callable<BluetoothSocket> open) {
        Thread t = new Thread(() -> run(device, failed, open));
        // A daemon thread never keeps the process alive.
        t.setDaemon(true);
        thread = t;
        t.start();
    }

    private void run(BluetoothDevice device, int failed, Callable<BluetoothSocket> open) {
        Thread self = Thread.currentThread();
        int ended = failed;
        try {
            BluetoothSocket s = open.call();
            socket = s;
            String address = (device != null ? device : s.getRemoteDevice()).getAddress();
            post(self, () -> activity.connected(address));
            ended = R.string.connection_lost;
            InputStream in = s.getInputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                String text = new String(buffer, 0, n, StandardCharsets.UTF_8);
                post(self, () -> activity.received(text));
            }
        } catch (Exception e) {
            // Closed or broken: the link has ended.
        }
        // A failed accept is not reported (0).
        if (ended != 0) {
            int text = ended;
            post(self, () -> activity.disconnected(text));
        }
    }

    // Runs on the main thread only while this thread is still the current link.
    private void post(Thread from, Runnable r) {
        handler.post(() -> {
            if (thread == from) {
                r.run();
            }
        });
    }

    boolean write(String text) {
        try {
            socket.getOutputStream().write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    void close() {
        Thread t = thread;
        thread = null;
        if (t != null) {
            t.interrupt();
        }
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // Already closed.
        }
        serverSocket = null;
        socket = null;
    }
}
