/*
 * Holds the views of one note card in the home list, found once by id in the constructor so that
 * binding doesn't search the layout again. reset hides the optional sections and clears their
 * content, which a recycled holder needs before it shows another note. Title, dates, menus, icon
 * and clock are not touched by reset and are left for the binder to set.
 */
package notes.notebook.todolist.notepad.checklist.ui.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.onegravity.rteditor.RTEditText;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ui.widgets.audio.preview.WidgetAudioListPreview;
import notes.notebook.todolist.notepad.checklist.ui.widgets.photo.WidgetPhotoStripe;

public class NoteViewHolder extends RecyclerView.ViewHolder {
    WidgetPhotoStripe photoStripe;
    ImageButton icon;
    //如果有内容时，显示内容
    RTEditText content;
    //如果有涂写内容时，显示涂写图片
    ImageView sketch;
    TextView title;
    TextView updatedAtHeader;
    TextView updatedAtFooter;
    MaterialCardView cardView;
    RecyclerView checklist;
    //内容容器可点击视图
    View contentContainerClickable;
    ImageButton clock;
    WidgetAudioListPreview widgetAudioPreview;
    ImageButton moreMenuFooter;
    ImageButton moreMenuHeader;
    View footerVerticalGap;

    NoteViewHolder(View itemView) {
        // findViewById returns null for an id missing from the inflated layout, and reset would
        // then throw on that view.
        super(itemView);
        photoStripe = itemView.findViewById(R.id.photoStripe);
        icon = itemView.findViewById(R.id.icon);
        content = itemView.findViewById(R.id.content);
        sketch = itemView.findViewById(R.id.sketch);
        title = itemView.findViewById(R.id.title);
        updatedAtHeader = itemView.findViewById(R.id.updatedAtHeader);
        updatedAtFooter = itemView.findViewById(R.id.updatedAtFooter);
        cardView = itemView.findViewById(R.id.cardView);
        checklist = itemView.findViewById(R.id.checklist);
        contentContainerClickable = itemView.findViewById(R.id.contentContainerClickable);
        clock = itemView.findViewById(R.id.clock);
        widgetAudioPreview = itemView.findViewById(R.id.widgetAudioPreview);
        moreMenuFooter = itemView.findViewById(R.id.moreMenuFooter);
        moreMenuHeader = itemView.findViewById(R.id.moreMenuHeader);
        footerVerticalGap = itemView.findViewById(R.id.footerVerticalGap);
    }

    void reset() {
        photoStripe.setVisibility(View.GONE);
        // Hiding alone would keep the previous note's images, so the strip is also emptied.
        photoStripe.clearImages();
        content.setVisibility(View.GONE);
        content.setText("");
        // The content view is a rich-text editor; with focus off it does not take focus inside the
        // list.
        content.setFocusable(false);
        sketch.setVisibility(View.GONE);
        checklist.setVisibility(View.GONE);
        // Removing the nested adapter keeps the previous note's checklist items from staying bound
        // to the reused view.
        checklist.setAdapter(null);
        widgetAudioPreview.setVisibility(View.GONE);
    }
}
