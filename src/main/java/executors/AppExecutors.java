package executors;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared executors: the main thread and a pool for disk and network work.
 */
public class AppExecutors {

    private final Executor mainThread;
    private final ExecutorService diskIO;
    private final DefaultHandler handler;

    public AppExecutors(Executor mainThread, ExecutorService diskIO, DefaultHandler handler) {
        this.mainThread = mainThread;
        this.diskIO = diskIO;
        this.handler = handler;
    }

    public Executor mainThread() {
        return mainThread;
    }

    public ExecutorService diskIO() {
        return diskIO;
    }

    /**
     * A handler on the main looper.
     */
    public static class DefaultHandler extends Handler {
        public DefaultHandler() {
            super(Looper.getMainLooper());
        }
    }

    /**
     * Runs each command on the main thread.
     */
    public static class MainThreadExecutor implements Executor {
        private final Handler handler = new DefaultHandler();

        @Override
        public void execute(@NonNull Runnable command) {
            handler.post(command);
        }
    }

    /**
     * Runs each command on one background thread, in order.
     */
    public static class BackgroundExecutor implements Executor {
        private final Executor executor = Executors.newSingleThreadExecutor();

        @Override
        public void execute(@NonNull Runnable command) {
            executor.execute(command);
        }
    }
}
