/*
 * Runs the synchronous note creation of NotesService as a Callable that never throws. call returns
 * a result object that holds either the new id with success set to true, or the caught Throwable
 * with success set to false, so the caller checks the flag instead of catching an exception.
 */
package notes.notebook.todolist.notepad.checklist.services.executor;

import java.util.concurrent.Callable;

import notes.notebook.todolist.notepad.checklist.services.NotesService;

public class CreateNewRunner implements Callable<CreateNewRunnerResult> {
    private final NotesService notesService;

    public CreateNewRunner(NotesService notesService) {
        this.notesService = notesService;
    }

    @Override
    public CreateNewRunnerResult call() {
        CreateNewRunnerResult createNewRunnerResult = new CreateNewRunnerResult();
        try {
            createNewRunnerResult.setId(notesService.createNewSync());
            createNewRunnerResult.setSuccess(true);
        } catch (Throwable throwable) {
            createNewRunnerResult.setThrowable(throwable);
            createNewRunnerResult.setSuccess(false);
        }
        return createNewRunnerResult;
    }
}
