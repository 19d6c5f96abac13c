// Stand-in for the Calldorado SDK's resource class (the SDK is not served here). The news category
// icons that unnamed/NewsHelper names point to distinct framework drawables, so they can be set on
// an ImageView without the SDK's own resources.
package com.calldorado.android;

public final class R {

    public static final class drawable {
        public static final int cdo_ic_cdo_ic_livenews_generic = android.R.drawable.ic_menu_info_details;
        public static final int cdo_ic_livenews_world = android.R.drawable.ic_menu_mapmode;
        public static final int cdo_ic_livenews_business = android.R.drawable.ic_menu_agenda;
        public static final int cdo_ic_livenews_entertainment = android.R.drawable.ic_media_play;
        public static final int cdo_ic_livenews_science = android.R.drawable.ic_menu_compass;
        public static final int cdo_ic_livenews_technology = android.R.drawable.ic_menu_manage;
        public static final int cdo_ic_livenews_health = android.R.drawable.ic_menu_help;
        public static final int cdo_ic_livenews_sport = android.R.drawable.ic_menu_directions;
        public static final int cdo_ic_livenews_nation = android.R.drawable.ic_menu_myplaces;
    }
}
