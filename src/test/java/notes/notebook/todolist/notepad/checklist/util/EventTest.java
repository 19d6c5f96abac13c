/*
 * Checks that an Event gives its content only on the first getContentIfNotHandled call, then
 * returns null, with isHandled turning true at that first read.
 */
package notes.notebook.todolist.notepad.checklist.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EventTest {

    @Test
    public void theContentIsDeliveredOnce() {
        Event<String> event = new Event<>("delete");
        assertFalse(event.isHandled());
        assertEquals("delete", event.getContentIfNotHandled());
        assertTrue(event.isHandled());
        assertNull(event.getContentIfNotHandled());
    }
}
