/*
 * Notified with the Pausable that changed; WidgetAudioPlayer calls it only when playback starts.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.audio.editor;

public interface OnPausableStateChangedListener {
    void onPlayerStateChanged(Pausable pausable);
}
