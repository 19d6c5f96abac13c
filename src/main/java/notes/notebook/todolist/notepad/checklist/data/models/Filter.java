/*
 * Describes which notes to show: a filter type, an optional color with its display name, and an
 * archived flag. Every field is final, so a changed filter is always a new instance, as
 * Factory.asArchived builds.
 */
package notes.notebook.todolist.notepad.checklist.data.models;

public class Filter {
    public final FilterType type;
    public final int color;
    public final String colorName;
    public final boolean archived;

    /**
     * Non-color filters get color 0, an empty name and archived set to false.
     */
    public Filter(FilterType type) {
        this.type = type;
        this.color = 0;
        this.colorName = "";
        this.archived = false;
    }

    public Filter(FilterType type, String colorName, int color) {
        this.type = type;
        this.color = color;
        this.colorName = colorName;
        this.archived = false;
    }

    public Filter(FilterType type, String colorName, int color, boolean archived) {
        this.type = type;
        this.color = color;
        this.colorName = colorName;
        this.archived = archived;
    }

    public static class Factory {
        public static Filter type(FilterType filterType) {
            return new Filter(filterType);
        }

        public static Filter color(String colorName, int color) {
            return new Filter(FilterType.COLOR, colorName, color);
        }

        public static Filter allNotes() {
            return new Filter(FilterType.ALL);
        }

        /**
         * Copies type, name and color into a new filter with archived true; the passed filter
         * itself stays unchanged.
         */
        public static Filter asArchived(Filter filter) {
            return new Filter(filter.type, filter.colorName, filter.color, true);
        }
    }
}
