/*
 * Supplies the three welcome pages for a pager. Position 0 is the first welcome step, position 1
 * is a PermissionsFragment wired to the listener given at construction, and any other position is
 * the third step.
 */
package notes.notebook.todolist.notepad.checklist.welcome;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.XFragmentStateAdapter;

class HomeFragmentAdapter extends XFragmentStateAdapter {
	private final IPermissionsGranted mPermissionsGrantedListener;

	public HomeFragmentAdapter(FragmentActivity fa, IPermissionsGranted listener) {
		super(fa);
		mPermissionsGrantedListener = listener;
	}

	@NonNull
	@Override
	public Fragment createFragment(int position) {
		if (position == 0) {
			return WelcomeStep1Fragment.newInstance();
		}

		if (position == 1) {
			PermissionsFragment permissionsFragment = new PermissionsFragment();
			permissionsFragment.setPermissionsGrantedListener(mPermissionsGrantedListener);
			return permissionsFragment;
		}

		return WelcomeStep3Fragment.newInstance();
	}

	@Override
	public int getItemCount() {
		// This count must match the positions createFragment handles; any position above 2 would
		// repeat WelcomeStep3Fragment.
		return 3;
	}
}
