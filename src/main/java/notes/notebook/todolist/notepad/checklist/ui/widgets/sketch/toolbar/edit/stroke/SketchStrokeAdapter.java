/*
 * Lists stroke sizes as dots whose width and height equal the size, and marks the selected size
 * with a separate overlay image. A tap stores the size, reports it and rebinds all rows, so only
 * matching rows show the overlay. Setting a listener reports the current size at once.
 * setSelectedStrokeSize moves the mark without reporting it.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.sketch.toolbar.edit.stroke;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import notes.notebook.todolist.notepad.checklist.R;

public class SketchStrokeAdapter extends RecyclerView.Adapter<SketchStrokeItemViewHolder> {

    private final int[] strokeSizes;
    private int selectedStrokeSize;
    private SketchStrokeSizeListener listener;

    public SketchStrokeAdapter(int[] strokeSizes) {
        this.strokeSizes = strokeSizes;
        // Starts on the middle entry: five sizes pick index 2, and four sizes also pick index 2.
        // An empty array throws here.
        this.selectedStrokeSize = strokeSizes[strokeSizes.length / 2];
    }

    @NonNull
    @Override
    public SketchStrokeItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sketch_stroke_size, parent, false);
        return new SketchStrokeItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SketchStrokeItemViewHolder holder, int position) {
        // The size goes straight into the layout params, which count in pixels.
        holder.stroke.getLayoutParams().width = strokeSizes[position];
        holder.stroke.getLayoutParams().height = strokeSizes[position];
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                selectedStrokeSize = strokeSizes[position];
                listener.onStrokeSizeSelected(strokeSizes[position]);
                notifyDataSetChanged();
            }
        });

        if (selectedStrokeSize == strokeSizes[position]) {
            holder.strokeSelection.setVisibility(View.VISIBLE);
        } else {
            holder.strokeSelection.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return strokeSizes.length;
    }

    public void setOnStrokeSizeListener(SketchStrokeSizeListener listener) {
        this.listener = listener;
        // Sends the current selection right away, so the listener starts in step with the
        // highlighted row.
        listener.onStrokeSizeSelected(selectedStrokeSize);
    }

    public void setSelectedStrokeSize(int strokeSize) {
        this.selectedStrokeSize = strokeSize;
        notifyDataSetChanged();
    }

}
