package androidx.viewpager2.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The app's FragmentStateAdapter with access to the fragments it has created. It lives in this
 * package to read the package-private mFragments.
 */
public abstract class XFragmentStateAdapter extends FragmentStateAdapter {

    public XFragmentStateAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * The fragment shown at that position, or null while the pager has not created it.
     */
    public Object instantiateItem(int position) {
        return mFragments.get(getItemId(position));
    }
}
