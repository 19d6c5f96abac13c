/*
 * Binds a list of Locale objects to rows, each showing the locale's display language and its
 * upper-cased language code through a formatted string resource. Row taps go to the listener given
 * at construction. The list is held as passed and never changed here, so getItemCount always
 * matches the list given to the constructor.
 */
package notes.notebook.todolist.notepad.checklist.ui.editor.locale;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.databinding.ItemLocaleBinding;

public class LocaleAdapter extends RecyclerView.Adapter<LocaleViewHolder> {

    /**
     * Kept by reference; the adapter reads it on each bind and never copies or edits it.
     */
    private final List<Locale> locales;
    private final OnLocaleClickListener onLocaleClickListener;

    public LocaleAdapter(List<Locale> locales, OnLocaleClickListener onLocaleClickListener) {
        this.locales = locales;
        this.onLocaleClickListener = onLocaleClickListener;
    }

    @NonNull
    @Override
    public LocaleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        var binding = ItemLocaleBinding.inflate(inflater, parent, false);
        return new LocaleViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull LocaleViewHolder holder, int position) {
        var holderLocale = locales.get(position);
        // The format gets two arguments, for example a locale with language "de" gives its display
        // name in the device's default locale plus "DE"; Locale.ROOT keeps the upper-casing the
        // same whatever the device language.
        String displayText = holder.textView.getResources()
                .getString(R.string.label_locale_list_format,
                        holderLocale.getDisplayLanguage(),
                        holderLocale.getLanguage().toUpperCase(Locale.ROOT));
        // The resource string is parsed as HTML, so markup in label_locale_list_format is rendered
        // rather than shown as text.
        holder.textView.setText(Html.fromHtml(displayText, Html.FROM_HTML_MODE_LEGACY));
        // The lambda captures this row's locale at bind time, so a recycled holder reports the
        // locale it was last bound to.
        holder.textView.setOnClickListener(v -> onLocaleClickListener.onLocaleClick(holderLocale));
    }

    @Override
    public int getItemCount() {
        return locales.size();
    }

    /**
     * Callback that receives the Locale of the tapped row.
     */
    public interface OnLocaleClickListener {
        void onLocaleClick(Locale locale);
    }

}
