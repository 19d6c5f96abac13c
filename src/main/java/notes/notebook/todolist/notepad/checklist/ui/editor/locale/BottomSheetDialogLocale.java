/*
 * Shows a bottom sheet listing the locales that speech-to-text supports, and applies the one the
 * user taps. The view model supplies the list through LiveData, and each list it delivers replaces
 * the RecyclerView adapter. A tap hands the locale back to the view model and then closes the
 * sheet.
 */
package notes.notebook.todolist.notepad.checklist.ui.editor.locale;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.databinding.DialogLocaleBinding;

public class BottomSheetDialogLocale extends BottomSheetDialogFragment {

    private DialogLocaleBinding binding;
    private LocaleViewModel viewModel;

    public static void show(@NonNull FragmentManager manager) {
        new BottomSheetDialogLocale().show(manager, "BottomSheetDialogLocale");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_XNote_BottomSheetDialog);
        // Scoped to this fragment, so the view model lives as long as the sheet and is shared
        // across its view recreations.
        viewModel = new ViewModelProvider(this).get(LocaleViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogLocaleBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets a tap on the dimmed area outside the sheet close it without choosing a locale.
        requireDialog().setCanceledOnTouchOutside(true);
        // Calling getLocaleLiveData starts a new supported-language query each time, so each view
        // creation triggers one fetch.
        viewModel.getLocaleLiveData().observe(getViewLifecycleOwner(), locales -> {
            // Each delivered list builds a fresh adapter rather than updating the old one; the
            // click callback saves the choice before dismiss so the selection is stored even
            // though the sheet closes right away.
            binding.recyclerView.setAdapter(new LocaleAdapter(locales, locale -> {
                viewModel.setLocale(locale);
                dismiss();
            }));
        });
    }

}
