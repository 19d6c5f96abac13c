/*
 * Empty class with no fields or methods.
 */
package notes.notebook.todolist.notepad.checklist;

public class DataBindingTriggerClass {
}
