/*
 * Converts a list of strings to a JSON array string and back with Gson; null stays null, so
 * ["a","b"] and a two-element list map onto each other.
 */
package notes.notebook.todolist.notepad.checklist.data.db.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class StringListConverter {
    public static ArrayList<String> fromString(String value) {
        if (value == null) {
            return null;
        }
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<String>>() {}.getType();
        return gson.fromJson(value, listType);
    }

    public static String fromArrayList(ArrayList<String> list) {
        if (list == null) {
            return null;
        }
        Gson gson = new Gson();
        // Writing needs no TypeToken because the runtime list already holds plain strings.
        return gson.toJson(list);
    }
}
