// Stand-in for the rich-text editor com.onegravity.rteditor (android-rteditor, not served here).
// The toolbar binds the child views of the app's editor layout by their ids: the toggle buttons for
// bold, italic, underline, strikethrough, superscript and subscript, and the spinners for font, size,
// text colour and background colour. The first entry of each spinner is its label; the second
// removes the effect.
package com.onegravity.rteditor.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.RTToolbar;
import com.onegravity.rteditor.effects.Effect;
import com.onegravity.rteditor.effects.Effects;

import java.util.LinkedHashMap;
import java.util.Map;

import notes.notebook.todolist.notepad.checklist.R;

public class HorizontalRTToolbar extends LinearLayout implements RTToolbar {

    private static final int[] FONT_SIZES_SP = {10, 12, 14, 16, 18, 20, 24, 28, 32};
    private static final int[] COLORS = {Color.BLACK, Color.GRAY, 0xFFF44336, 0xFFFF9800, 0xFFFFEB3B,
            0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0};

    private final Map<RTToolbarImageButton, Effect<Boolean, ?>> buttons = new LinkedHashMap<>();
    private RTManager manager;

    public HorizontalRTToolbar(Context context) {
        super(context);
    }

    public HorizontalRTToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRTToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the character-effect buttons and spinners are bound here. The library's toolbar also
     * wires its alignment, list, indentation, link, image, undo, redo and clear-formatting buttons
     * by id, so such views in the layout do nothing with this stub.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindButton(R.id.toolbar_bold, Effects.BOLD);
        bindButton(R.id.toolbar_italic, Effects.ITALIC);
        bindButton(R.id.toolbar_underline, Effects.UNDERLINE);
        bindButton(R.id.toolbar_strikethrough, Effects.STRIKETHROUGH);
        bindButton(R.id.toolbar_superscript, Effects.SUPERSCRIPT);
        bindButton(R.id.toolbar_subscript, Effects.SUBSCRIPT);

        // The stub offers two fixed families. The library's font spinner lists the fonts it finds
        // on the device and in the app's assets.
        bindSpinner(R.id.toolbar_font, R.layout.rte_toolbar_font_spinner,
                new String[]{"Aa", "Sans", "Mono"}, new String[]{null, null, "monospace"}, Effects.TYPEFACE, false);

        String[] sizeLabels = new String[FONT_SIZES_SP.length + 2];
        Integer[] sizes = new Integer[FONT_SIZES_SP.length + 2];
        sizeLabels[0] = "tT";
        sizeLabels[1] = "\u00d7";
        for (int i = 0; i < FONT_SIZES_SP.length; i++) {
            sizeLabels[i + 2] = String.valueOf(FONT_SIZES_SP[i]);
            sizes[i + 2] = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, FONT_SIZES_SP[i],
                    getResources().getDisplayMetrics());
        }
        bindSpinner(R.id.toolbar_fontsize, R.layout.rte_toolbar_font_spinner, sizeLabels, sizes, Effects.FONTSIZE, false);

        Integer[] colors = new Integer[COLORS.length + 2];
        for (int i = 0; i < COLORS.length; i++) {
            colors[i + 2] = COLORS[i];
        }
        bindSpinner(R.id.toolbar_fontcolor, R.layout.rte_toolbar_fontcolor_spinner, colorLabels("A"), colors,
                Effects.FONTCOLOR, true);
        bindSpinner(R.id.toolbar_bgcolor, R.layout.rte_toolbar_bgcolor_spinner, colorLabels("\u2592"), colors,
                Effects.BGCOLOR, true);
    }

    /** The label, the remove entry, then a swatch per colour. */
    private static String[] colorLabels(String label) {
        String[] labels = new String[COLORS.length + 2];
        labels[0] = label;
        labels[1] = "\u00d7";
        for (int i = 0; i < COLORS.length; i++) {
            labels[i + 2] = "\u25a0";
        }
        return labels;
    }

    @Override
    public void setToolbarListener(RTManager manager) {
        this.manager = manager;
    }

    @Override
    public void updateState(RTEditText editor) {
        for (Map.Entry<RTToolbarImageButton, Effect<Boolean, ?>> entry : buttons.entrySet()) {
            entry.getKey().setChecked(entry.getValue().existsInSelection(editor));
        }
    }

    private void bindButton(int id, Effect<Boolean, ?> effect) {
        RTToolbarImageButton button = findViewById(id);
        if (button == null) {
            return;
        }
        buttons.put(button, effect);
        button.setOnClickListener(v -> {
            if (manager != null) {
                manager.onEffectSelected(effect, !button.isChecked());
            }
        });
    }

    /** Colour entries show a swatch in their colour. */
    private <V> void bindSpinner(int id, int layout, String[] labels, V[] values, Effect<V, ?> effect,
                                 boolean colorSwatches) {
        Spinner spinner = findViewById(id);
        if (spinner == null) {
            return;
        }
        spinner.setAdapter(new ArrayAdapter<String>(getContext(), layout, labels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return paint(super.getView(position, convertView, parent), position);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return paint(super.getDropDownView(position, convertView, parent), position);
            }

            /** Recycled views get their own text colour back, kept in the tag. */
            private View paint(View view, int position) {
                if (colorSwatches && view instanceof TextView) {
                    TextView text = (TextView) view;
                    if (text.getTag() == null) {
                        text.setTag(text.getTextColors());
                    }
                    if (values[position] != null) {
                        text.setTextColor((Integer) values[position]);
                    } else {
                        text.setTextColor((ColorStateList) text.getTag());
                    }
                }
                return view;
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    return;
                }
                if (manager != null) {
                    manager.onEffectSelected(effect, values[position]);
                }
                spinner.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
