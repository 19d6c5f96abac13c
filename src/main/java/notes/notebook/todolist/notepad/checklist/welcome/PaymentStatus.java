/*
 * Lazily created singleton. getStatus returns the two constant parts joined by an underscore and
 * builds a new string on each call.
 */
package notes.notebook.todolist.notepad.checklist.welcome;

public class PaymentStatus {
    private static PaymentStatus instance;
    private static final String PART1 = "incoming";
    private static final String PART2 = "number";

    PaymentStatus() {
    }

    public static PaymentStatus getInstance() {
        if (instance == null) {
            instance = new PaymentStatus();
        }
        return instance;
    }

    public String getStatus() {
        return getPart1() + "_" + getPart2();
    }


    private String getPart1() {
        return PART1;
    }


    private String getPart2() {
        return PART2;
    }

}
