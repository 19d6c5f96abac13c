package unnamed;

import android.content.Context;

/**
 * Wording for NewsHelper.formatTimeAgo. "XXX" marks where the count goes. No string resources
 * exist for it, so the texts are English.
 */
public class TimeAgoText {

    public static TimeAgoTexts getTexts(Context context) {
        TimeAgoTexts texts = new TimeAgoTexts();
        texts.justNow = "Just now";
        texts.oneMinuteAgo = "1 minute ago";
        texts.minutesAgo = "XXX minutes ago";
        texts.oneHourAgo = "1 hour ago";
        texts.hoursAgo = "XXX hours ago";
        texts.yesterday = "Yesterday";
        texts.daysAgo = "XXX days ago";
        return texts;
    }

    public static class TimeAgoTexts {
        public String justNow;
        public String oneMinuteAgo;
        public String minutesAgo;
        public String oneHourAgo;
        public String hoursAgo;
        public String yesterday;
        public String daysAgo;
    }
}
