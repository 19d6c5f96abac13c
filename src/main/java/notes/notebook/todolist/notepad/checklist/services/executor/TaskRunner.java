package notes.notebook.todolist.notepad.checklist.services.executor;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletionException;

import notes.notebook.todolist.notepad.checklist.App;

/**
 * Runs a Callable on the app's ExecutorService and hands its result to the callback on the main
 * thread. If the Callable throws, the callback receives null.
 */
public class TaskRunner {

    public <R> void executeAsync(Callable<R> callable, SuccessCallback<R> callback) {
        ExecutorService executorService = App.getInstance().getContainer().executorService;
        executorService.executeActionWithResult(() -> {
            try {
                return callable.call();
            } catch (Exception e) {
                throw new CompletionException(e);
            }
        }, callback, throwable -> callback.onSuccess(null));
    }
}
