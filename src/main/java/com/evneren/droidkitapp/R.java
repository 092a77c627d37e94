package com.evneren.droidkitapp;

/** Application resources. */
public final class R {
  private R() {}

  /** Color resources. */
  public static final class color {
    private color() {}

    public static final int black = 0x7f020002;
    public static final int ic_launcher_background = 0x7f020003;
    public static final int purple_200 = 0x7f020006;
    public static final int purple_500 = 0x7f020007;
    public static final int purple_700 = 0x7f020008;
    public static final int teal_200 = 0x7f020009;
    public static final int teal_700 = 0x7f02000a;
    public static final int white = 0x7f02000d;
  }

  /** Mipmap resources. */
  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f080000;
    public static final int ic_launcher_foreground = 0x7f080001;
    public static final int ic_launcher_round = 0x7f080002;
  }

  /** String resources. */
  public static final class string {
    private string() {}

    public static final int app_name = 0x7f090001;
    public static final int back_button_label = 0x7f090002;
    public static final int color_section_title = 0x7f090005;
    public static final int connect_button_label = 0x7f090006;
    public static final int connection_section_title = 0x7f090007;
    public static final int degree_label = 0x7f09000a;
    public static final int disconnect_button_label = 0x7f09000b;
    public static final int go_button_label = 0x7f09000d;
    public static final int movement_section_title = 0x7f090010;
    public static final int negative_button_label = 0x7f090012;
    public static final int positive_button_label = 0x7f090016;
    public static final int reset_button_label = 0x7f090019;
    public static final int rotation_section_title = 0x7f09001a;
    public static final int set_button_label = 0x7f09001c;
    public static final int sound_section_title = 0x7f09001d;
    public static final int sound_type_label = 0x7f09001e;
    public static final int speed_label = 0x7f09001f;
    public static final int stop_button_label = 0x7f090021;
    public static final int turn_button_label = 0x7f090024;
  }

  /** Style resources. */
  public static final class style {
    private style() {}

    public static final int Theme_DroidKitApp = 0x7f0a0008;
  }

  /** XML resources. */
  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f0c0000;
    public static final int data_extraction_rules = 0x7f0c0001;
  }
}
