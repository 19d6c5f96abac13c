/*
 * Fragment that shows a permissions warning with a close button and a turn-on button. The turn-on
 * button opens WelcomeActivity with a "skip" extra of 1, then closes the fragment. Both buttons
 * finish by popping the whole back stack of the fragment manager that holds this fragment.
 */
package notes.notebook.todolist.notepad.checklist.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import notes.notebook.todolist.notepad.checklist.R;

public class EnablePermissionsWarning extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View v = inflater.inflate(R.layout.permissions_warning, container, false);
        ImageButton imageButton = v.findViewById(R.id.permissions_close);
        imageButton.setOnClickListener(mCloseButtonClicked);
        Button turnOnPermissions = v.findViewById(R.id.button1);
        turnOnPermissions.setOnClickListener(permissionsButtonClick);
        return v;
    }

    /**
     * The listeners are fields, so they are already set when onCreateView assigns them to the
     * buttons.
     */
    OnClickListener permissionsButtonClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            getContext();
            Intent intent = new Intent(getActivity(), WelcomeActivity.class);
            intent.putExtra("skip", 1);
            startActivity(intent);
            // The activity start is requested before the back stack is cleared, so WelcomeActivity
            // still opens.
            closefragment();

        }
    };

    OnClickListener mCloseButtonClicked = new OnClickListener() {
        @Override
        public void onClick(View v) {
            closefragment();
        }
    };

    /**
     * Passing null with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, not only this
     * fragment. The manager is null once the fragment is detached, and then nothing happens.
     */
    private void closefragment() {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            try {
                // popBackStack throws IllegalStateException after the host has saved its state;
                // that exception is swallowed, so the close then does nothing.
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (IllegalStateException e) {

            }
        }
    }
}
