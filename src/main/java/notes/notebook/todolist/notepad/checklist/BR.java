/*
 * Numeric ids for data-binding variables, which DataBinderMapperImpl maps back to these names.
 */
package notes.notebook.todolist.notepad.checklist;

public class BR {
  public static final int _all = 0;
  public static final int includingz = 1;
  public static final int includus = 2;
  public static final int onClickClass = 3;
}
