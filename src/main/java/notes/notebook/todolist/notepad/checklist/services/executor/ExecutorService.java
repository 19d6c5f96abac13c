/*
 * Runs background work on one fixed pool of ten threads and reports each outcome through a success
 * callback and an error callback, either of which may be null. Tasks that return a value go
 * through executeActionWithResult, which submits them to the pool and passes the future to
 * execute. execute runs the callbacks on the main executor of the stored context and sends
 * failures to Crashlytics. Tasks with no result go through executeAction, which chains
 * CompletableFuture stages on the same pool, so its callbacks run on a pool thread and not on the
 * main thread.
 */
package notes.notebook.todolist.notepad.checklist.services.executor;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;

import notes.notebook.todolist.notepad.checklist.util.helpers.CrashlyticsHelper;

public class ExecutorService {
    private final Context context;
    /**
     * At most ten tasks run at once; later submissions wait in the pool's queue until a thread is
     * free.
     */
    private final ListeningExecutorService executorService = MoreExecutors.listeningDecorator(Executors.newFixedThreadPool(10));

    public ExecutorService(Context context) {
        this.context = context;
    }

    public <T> void executeActionWithResult(ResultTask<T> resultTask, SuccessCallback<T> successCallback, ErrorCallback errorCallback) {
        ListenableFuture<T> future = executorService.submit(resultTask::execute);
        execute(future, successCallback, errorCallback);
    }

    public void executeAction(ActionTask resultTask, SuccessCallback<Void> successCallback, ErrorCallback errorCallback) {
        CompletableFuture.runAsync(resultTask::execute, executorService)
                .thenRun(() -> {
                    if (successCallback != null) {
                        successCallback.onSuccess(null);
                    }
                }).exceptionally(e -> {
                    // This handler receives the failure of the whole chain, so an exception from
                    // the task or from successCallback reaches errorCallback wrapped in a
                    // CompletionException; here it is printed but not sent to Crashlytics.
                    if (errorCallback != null) {
                        errorCallback.onError(e);
                    }
                    e.printStackTrace();
                    return null;
                });
    }

    public <T> void execute(ListenableFuture<T> future, SuccessCallback<T> successCallback, ErrorCallback errorCallback) {
        // Both callbacks are posted to the main-thread executor of the context; on failure
        // errorCallback runs first, then the trace is printed and the exception is sent to
        // Crashlytics.
        Futures.addCallback(future , new FutureCallback<T>() {
            @Override
            public void onSuccess(T result) {
                if (successCallback != null) {
                    successCallback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(final Throwable throwable) {
                if (errorCallback != null) {
                    errorCallback.onError(throwable);
                }
                throwable.printStackTrace();
                CrashlyticsHelper.logException(throwable);
            }
        }, ContextCompat.getMainExecutor(context));
    }
}
