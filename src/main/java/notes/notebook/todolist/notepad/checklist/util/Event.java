package notes.notebook.todolist.notepad.checklist.util;

/**
 * A LiveData payload that is consumed once, so an observer attached later does not repeat it.
 */
public class Event<T> {
    private final T content;
    private boolean handled = false;

    public Event(T content) {
        this.content = content;
    }

    public boolean isHandled() {
        return handled;
    }

    /**
     * Returns the content the first time and null after that.
     */
    public T getContentIfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }
}
