package com.zaldaro.materialrating;

public final class R {
  private R() {}

  public static final class drawable {
    public static int icon_rate_active=2131231494;

    public static int icon_rate_inactive=2131231495;

    public static int lib_material_icon_ratingbar=2131231509;

    private drawable() {}
  }

  public static final class id {
    public static int bt_maybeLater=2131362025;

    public static int bt_ratingBar=2131362026;

    public static int bt_ratingSend=2131362027;

    public static int icon=2131362538;

    public static int tv_title=2131363298;

    private id() {}
  }

  public static final class layout {
    public static int lib_material_rate_dialog=2131558630;

    private layout() {}
  }

  public static final class raw {
    public static int lib_rate=2131951626;

    private raw() {}
  }

  public static final class string {
    public static int app_name=2132017191;

    public static int cancel=2132017231;

    public static int dialog_five_star_title=2132017318;

    public static int rate_tips=2132017677;

    public static int roboto_light=2132017685;

    public static int roboto_medium=2132017686;

    public static int roboto_regular=2132017687;

    public static int search_menu_title=2132017722;

    public static int select_5_star_rating=2132017726;

    public static int send_mail=2132017734;

    public static int status_bar_notification_info_overflow=2132017751;

    public static int subject_email=2132017753;

    public static int submits=2132017754;

    private string() {}
  }

  public static final class style {
    public static int lib_material_rating_style=2132084032;

    private style() {}
  }
}
