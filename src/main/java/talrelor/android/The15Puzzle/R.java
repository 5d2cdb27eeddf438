package talrelor.android.The15Puzzle;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class array {
        public static final int difficulty=0x7f050000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int background=0x7f060000;
        public static final int titleColor=0x7f060001;
        public static final int tourCounterColor=0x7f060002;
        public static final int puzzle_background=0x7f060003;
        public static final int puzzle_selected=0x7f060004;
        public static final int puzzle_border_selected=0x7f060005;
    }
    public static final class drawable {
        public static final int animated=0x7f020000;
        public static final int background=0x7f020001;
        public static final int background2=0x7f020002;
        public static final int bs_n=0x7f020003;
        public static final int bs_s=0x7f020004;
        public static final int exit=0x7f020005;
        public static final int icon=0x7f020006;
        public static final int info=0x7f020007;
        public static final int new_game=0x7f020008;
        public static final int normal=0x7f020009;
        public static final int records=0x7f02000a;
        public static final int settings=0x7f02000b;
        public static final int splash_screen=0x7f02000c;
        public static final int zero=0x7f02000d;
    }
    public static final class id {
        public static final int about_content=0x7f090001;
        public static final int about_ok=0x7f090002;
        public static final int left_text=0x7f090003;
        public static final int new_game_confirm_id=0x7f090005;
        public static final int new_record_label=0x7f090006;
        public static final int new_record_table=0x7f090007;
        public static final int options_skin_label=0x7f090009;
        public static final int rb_skin1=0x7f09000b;
        public static final int rb_skin2=0x7f09000c;
        public static final int records_table=0x7f09000d;
        public static final int splash_screen=0x7f09000e;
        public static final int splash_screen_img=0x7f09000f;
        public static final int menu_NewGame=0x7f090010;
        public static final int menu_Info=0x7f090011;
        public static final int menu_Settings=0x7f090012;
        public static final int menu_Records=0x7f090013;
        public static final int menu_Exit=0x7f090014;
        public static final int screen=0x7f090000;
        public static final int right_text=0x7f090004;
        public static final int sound_on=0x7f090008;
        public static final int rg_skins=0x7f09000a;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int custom_title=0x7f030001;
        public static final int new_game_confirm=0x7f030002;
        public static final int new_record=0x7f030003;
        public static final int options=0x7f030004;
        public static final int records=0x7f030005;
        public static final int splash_screen=0x7f030006;
    }
    public static final class menu {
        public static final int main_menu=0x7f080000;
    }
    public static final class raw {
        public static final int action=0x7f040000;
        public static final int disabled=0x7f040001;
        public static final int win=0x7f040002;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int continue_label=0x7f070001;
        public static final int new_game_label=0x7f070002;
        public static final int about_label=0x7f070003;
        public static final int records_label=0x7f070004;
        public static final int exit_label=0x7f070005;
        public static final int about_title=0x7f070006;
        public static final int options_title=0x7f070007;
        public static final int new_game_title=0x7f070008;
        public static final int sound_on_label=0x7f070009;
        public static final int options_skin_text=0x7f07000a;
        public static final int skin1_label=0x7f07000b;
        public static final int skin2_label=0x7f07000c;
        public static final int ok_label=0x7f07000d;
        public static final int cancel_label=0x7f07000e;
        public static final int menu_NewGame_label=0x7f07000f;
        public static final int menu_Info_label=0x7f070010;
        public static final int menu_Settings_label=0x7f070011;
        public static final int menu_Records_label=0x7f070012;
        public static final int menu_Exit_label=0x7f070013;
        public static final int new_game_confirm_label=0x7f070014;
        public static final int new_game_confirm_text=0x7f070015;
        public static final int toast_win_text=0x7f070016;
        public static final int title_right_text=0x7f070017;
        public static final int new_record_title=0x7f070019;
        public static final int new_record_label=0x7f070018;
        public static final int new_record_show_all=0x7f07001a;
    }
}
