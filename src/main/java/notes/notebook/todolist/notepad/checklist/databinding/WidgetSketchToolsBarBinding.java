/*
 * Binds the sketch tools bar layout: inflate creates the view tree from
 * R.layout.widget_sketch_tools_bar and hands it to bind, which looks up a LinearLayout, an eraser
 * ImageButton and two RecyclerViews by id. All four must exist or binding fails with an exception;
 * the result exposes them as final fields next to the ConstraintLayout root returned by getRoot.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

public final class WidgetSketchToolsBarBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout container;

  public final ImageButton eraser;

  public final RecyclerView sketchColors;

  public final RecyclerView sketchStrokeSizes;

  private WidgetSketchToolsBarBinding(ConstraintLayout rootView, LinearLayout container,
      ImageButton eraser, RecyclerView sketchColors, RecyclerView sketchStrokeSizes) {
    this.rootView = rootView;
    this.container = container;
    this.eraser = eraser;
    this.sketchColors = sketchColors;
    this.sketchStrokeSizes = sketchStrokeSizes;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WidgetSketchToolsBarBinding inflate(LayoutInflater inflater) {
    // Without a parent, no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static WidgetSketchToolsBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_sketch_tools_bar, parent, false);
    if (attachToParent) {
      // Adding after inflation, instead of passing true to inflate, keeps the returned root as the
      // inflated view itself; this call needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetSketchToolsBarBinding bind(View rootView) {
    int id;
    // Each lookup overwrites id before searching, so a break leaves id naming exactly the first
    // missing view; lookups run in field order.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.eraser;
      ImageButton eraser = ViewBindings.findChildViewById(rootView, id);
      if (eraser == null) {
        break missingId;
      }

      id = R.id.sketchColors;
      RecyclerView sketchColors = ViewBindings.findChildViewById(rootView, id);
      if (sketchColors == null) {
        break missingId;
      }

      id = R.id.sketchStrokeSizes;
      RecyclerView sketchStrokeSizes = ViewBindings.findChildViewById(rootView, id);
      if (sketchStrokeSizes == null) {
        break missingId;
      }

      return new WidgetSketchToolsBarBinding((ConstraintLayout) rootView, container, eraser,
          sketchColors, sketchStrokeSizes);
    }
    // getResourceName turns the numeric id left by the failed lookup into its resource name, so
    // the exception message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
