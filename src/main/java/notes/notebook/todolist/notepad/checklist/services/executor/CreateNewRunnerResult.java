/*
 * A mutable holder whose setters are filled in after a note insert, with success deciding whether
 * id or throwable is meaningful. An unset result reads as a failure with id 0 and a null
 * throwable.
 */
package notes.notebook.todolist.notepad.checklist.services.executor;

/**
 * Outcome of CreateNewRunner: the new note id on success, otherwise the throwable.
 */
public class CreateNewRunnerResult {
    private long id;
    private boolean success;
    private Throwable throwable;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }
}
