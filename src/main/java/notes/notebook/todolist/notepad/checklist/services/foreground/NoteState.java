/*
 * Immutable set of three flags saying whether a note's audio, images and sketch differ; modified()
 * returns one with all three set to true.
 */
package notes.notebook.todolist.notepad.checklist.services.foreground;

public class NoteState {
    final boolean isAudioDifferent;
    final boolean  areImagesDifferent;
    final boolean isSketchDifferent;

    public NoteState(boolean isAudioDifferent, boolean areImagesDifferent, boolean isSketchDifferent) {
        this.isAudioDifferent = isAudioDifferent;
        this.areImagesDifferent = areImagesDifferent;
        this.isSketchDifferent = isSketchDifferent;
    }

    public static NoteState modified() {
        return new NoteState(true, true, true);
    }
}
