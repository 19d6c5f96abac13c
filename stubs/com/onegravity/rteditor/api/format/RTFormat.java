// Stand-in for the rich-text editor com.onegravity.rteditor (android-rteditor, not served here).
package com.onegravity.rteditor.api.format;

public enum RTFormat {
    HTML,
    PLAIN_TEXT
}
