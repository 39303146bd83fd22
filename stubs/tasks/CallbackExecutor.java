// Stands in for Play services' executor of task callbacks.
package tasks;

import java.util.concurrent.Executor;

public interface CallbackExecutor extends Executor {
}
