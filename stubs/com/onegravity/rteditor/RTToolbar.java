// Stand-in for the rich-text editor com.onegravity.rteditor (android-rteditor, not served here).
package com.onegravity.rteditor;

public interface RTToolbar {

    /** The manager whose editors the toolbar's buttons act on. */
    void setToolbarListener(RTManager manager);

    /** Shows which effects the editor's selection has. */
    void updateState(RTEditText editor);
}
