/*
 * Turns a list of checklist items into a JSON string and back with Gson, and maps null to null in
 * both directions.
 */
package notes.notebook.todolist.notepad.checklist.data.db.converter;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import notes.notebook.todolist.notepad.checklist.data.db.entities.ChecklistItem;

public class CheckListItemConverter {
	
	public String fromCheckListItemList(ArrayList<ChecklistItem> checkListItems) {
		if (checkListItems == null) {
			return null;
		}
		Gson gson = new Gson();
		Type type = new TypeToken<ArrayList<ChecklistItem>>() {}.getType();
		return gson.toJson(checkListItems, type);
	}
	
	public ArrayList<ChecklistItem> toCheckListItemList(String checkListItemsString) {
		if (checkListItemsString == null) {
			return null;
		}
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the ArrayList<ChecklistItem> element type, which
		// Gson needs to build ChecklistItem objects when reading.
		Type type = new TypeToken<ArrayList<ChecklistItem>>() {}.getType();
		return gson.fromJson(checkListItemsString, type);
	}
}
