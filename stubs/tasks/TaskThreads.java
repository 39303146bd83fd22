// Stands in for Play services' TaskExecutors: mainThread runs callbacks on the main thread.
package tasks;

import android.os.Handler;
import android.os.Looper;

public final class TaskThreads {
    public static final CallbackExecutor mainThread = r -> new Handler(Looper.getMainLooper()).post(r);
}
