package com.example.baobaoweb;

public final class R {

    public static final class attr {
    }

    public static final class color {
        public static final int colors = 2131099648;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
    }

    public static final class drawable {
        public static final int addinfo = 2130837504;
        public static final int anniu = 2130837505;
        public static final int appicon = 2130837506;
        public static final int backimage = 2130837507;
        public static final int btn_click = 2130837508;
        public static final int btn_into = 2130837509;
        public static final int btn_unclick = 2130837510;
        public static final int call_icon_selector = 2130837511;
        public static final int callphoneselector = 2130837512;
        public static final int contacts_no_icon = 2130837513;
        public static final int contacts_selector = 2130837514;
        public static final int contacts_yes_icon = 2130837515;
        public static final int datepick_bg = 2130837516;
        public static final int del_btn_click = 2130837517;
        public static final int del_btn_selector = 2130837518;
        public static final int del_btn_unclick = 2130837519;
        public static final int edit = 2130837520;
        public static final int guide1 = 2130837521;
        public static final int guide2 = 2130837522;
        public static final int guide3 = 2130837523;
        public static final int guide4 = 2130837524;
        public static final int hangjia = 2130837525;
        public static final int history_no_icon = 2130837526;
        public static final int history_selector = 2130837527;
        public static final int history_yes_icon = 2130837528;
        public static final int ic_launcher = 2130837529;
        public static final int iconbg = 2130837530;
        public static final int keybackground = 2130837531;
        public static final int logo = 2130837532;
        public static final int longclick = 2130837533;
        public static final int main_img_search = 2130837534;
        public static final int main_img_search_1 = 2130837535;
        public static final int main_mail_add_icon_n_1 = 2130837536;
        public static final int main_mail_add_icon_n_2 = 2130837537;
        public static final int main_mail_add_icon_p_1 = 2130837538;
        public static final int main_mail_add_icon_p_2 = 2130837539;
        public static final int main_mail_icon_1 = 2130837540;
        public static final int main_no_icon = 2130837541;
        public static final int main_selector = 2130837542;
        public static final int main_yes_icon = 2130837543;
        public static final int minus = 2130837544;
        public static final int noselect_phone_icon = 2130837545;
        public static final int persion_no_icon = 2130837546;
        public static final int persion_selector = 2130837547;
        public static final int persion_yes_icon = 2130837548;
        public static final int phone = 2130837549;
        public static final int picker_middle = 2130837550;
        public static final int plus = 2130837551;
        public static final int pointselector = 2130837552;
        public static final int pwimage = 2130837553;
        public static final int reg_shape = 2130837554;
        public static final int search_bar_edit_normal = 2130837555;
        public static final int search_bar_edit_pressed = 2130837556;
        public static final int search_bar_edit_selector = 2130837557;
        public static final int search_bar_icon_normal = 2130837558;
        public static final int select = 2130837559;
        public static final int select_phone_icon = 2130837560;
        public static final int selected = 2130837561;
        public static final int show_head_toast_bg = 2130837562;
        public static final int sidebar_background = 2130837563;
        public static final int small_phone_icon = 2130837564;
        public static final int sym_keyboard_delete = 2130837565;
        public static final int tab_icon_add = 2130837566;
        public static final int tab_icon_delete = 2130837567;
        public static final int tab_icon_search = 2130837568;
        public static final int tanchukuang = 2130837569;
        public static final int time_button_bg = 2130837570;
        public static final int userimage = 2130837571;
        public static final int webview_bg = 2130837572;
    }

    public static final class id {
        public static final int V = 2131361810;
        public static final int action_settings = 2131361895;
        public static final int add_edt = 2131361809;
        public static final int add_icon = 2131361867;
        public static final int add_layout = 2131361802;
        public static final int add_tv = 2131361803;
        public static final int addname = 2131361807;
        public static final int back_image = 2131361882;
        public static final int backimage = 2131361848;
        public static final int bottom_tv = 2131361816;
        public static final int call_edtnumber_layout = 2131361852;
        public static final int call_page = 2131361817;
        public static final int call_phone = 2131361797;
        public static final int cancel_button = 2131361839;
        public static final int catalog = 2131361844;
        public static final int cencel = 2131361804;
        public static final int cencel_c = 2131361869;
        public static final int change_name = 2131361850;
        public static final int change_name_edt = 2131361851;
        public static final int change_num_edt = 2131361853;
        public static final int clear_button = 2131361840;
        public static final int clearn = 2131361842;
        public static final int confirm = 2131361813;
        public static final int confirm_button = 2131361838;
        public static final int consultant = 2131361874;
        public static final int contacts = 2131361799;
        public static final int date_container = 2131361834;
        public static final int date_plus = 2131361835;
        public static final int day_display = 2131361836;
        public static final int day_minus = 2131361837;
        public static final int del_persion = 2131361849;
        public static final int dialog_tv = 2131361877;
        public static final int edt_btn = 2131361854;
        public static final int f_layout = 2131361875;
        public static final int filter_edit = 2131361871;
        public static final int finish = 2131361811;
        public static final int framelayout = 2131361794;
        public static final int history = 2131361798;
        public static final int html_backbtn = 2131361888;
        public static final int icon = 2131361873;
        public static final int image = 2131361845;
        public static final int imageicon = 2131361880;
        public static final int info_l = 2131361805;
        public static final int into = 2131361893;
        public static final int keyboard = 2131361824;
        public static final int layout = 2131361872;
        public static final int linearLayout = 2131361892;
        public static final int listView = 2131361876;
        public static final int list_v = 2131361843;
        public static final int listview = 2131361818;
        public static final int login_btn = 2131361865;
        public static final int logo = 2131361894;
        public static final int mWebView = 2131361890;
        public static final int main = 2131361800;
        public static final int main_a = 2131361793;
        public static final int message = 2131361812;
        public static final int month_container = 2131361830;
        public static final int month_display = 2131361832;
        public static final int month_minus = 2131361833;
        public static final int month_plus = 2131361831;
        public static final int name = 2131361856;
        public static final int name_icon = 2131361806;
        public static final int num = 2131361855;
        public static final int pb = 2131361886;
        public static final int per_center = 2131361801;
        public static final int phone_icon = 2131361822;
        public static final int phoneicon = 2131361808;
        public static final int pw_edt = 2131361863;
        public static final int pw_icon = 2131361862;
        public static final int pw_layout = 2131361861;
        public static final int r_layout = 2131361820;
        public static final int rad_gr = 2131361796;
        public static final int remind_image = 2131361825;
        public static final int right_btn = 2131361884;
        public static final int rly = 2131361879;
        public static final int s_icon = 2131361870;
        public static final int s_layout = 2131361868;
        public static final int sidrbar = 2131361878;
        public static final int textView = 2131361885;
        public static final int time = 2131361881;
        public static final int titl = 2131361847;
        public static final int title = 2131361814;
        public static final int title_layout = 2131361866;
        public static final int title_ly = 2131361887;
        public static final int title_tv = 2131361883;
        public static final int titlelayout = 2131361846;
        public static final int titlr_rl = 2131361841;
        public static final int tv = 2131361823;
        public static final int user_edt = 2131361859;
        public static final int user_icon = 2131361858;
        public static final int user_layout = 2131361857;
        public static final int v = 2131361819;
        public static final int verification_code = 2131361864;
        public static final int view = 2131361795;
        public static final int view1 = 2131361860;
        public static final int viewpager = 2131361891;
        public static final int vvv = 2131361821;
        public static final int web = 2131361889;
        public static final int webView = 2131361792;
        public static final int webv = 2131361815;
        public static final int year_container = 2131361826;
        public static final int year_display = 2131361828;
        public static final int year_minus = 2131361829;
        public static final int year_plus = 2131361827;
    }

    public static final class layout {
        public static final int activation = 2130903040;
        public static final int activity_main = 2130903041;
        public static final int addpersion = 2130903042;
        public static final int alertdialog = 2130903043;
        public static final int bases = 2130903044;
        public static final int calling = 2130903045;
        public static final int callphone = 2130903046;
        public static final int datepicker = 2130903047;
        public static final int history = 2130903048;
        public static final int item = 2130903049;
        public static final int linkman = 2130903050;
        public static final int listadapter = 2130903051;
        public static final int login = 2130903052;
        public static final int mainhtml = 2130903053;
        public static final int mycontacts = 2130903054;
        public static final int recorditem = 2130903055;
        public static final int title = 2130903056;
        public static final int updialog = 2130903057;
        public static final int waiwanghtml = 2130903058;
        public static final int webview_main = 2130903059;
        public static final int welcome = 2130903060;
    }

    public static final class menu {
        public static final int main = 2131296256;
    }

    public static final class string {
        public static final int action_settings = 2131165185;
        public static final int addpersion = 2131165220;
        public static final int app_name = 2131165184;
        public static final int call_page = 2131165205;
        public static final int call_phone = 2131165206;
        public static final int call_succes = 2131165210;
        public static final int callrecodr = 2131165219;
        public static final int cencel = 2131165212;
        public static final int clear = 2131165218;
        public static final int consultant = 2131165213;
        public static final int contacts = 2131165209;
        public static final int del = 2131165223;
        public static final int edit = 2131165222;
        public static final int editlinkman = 2131165226;
        public static final int err = 2131165200;
        public static final int fail = 2131165201;
        public static final int fg_pw = 2131165195;
        public static final int finish = 2131165221;
        public static final int get_verification_code = 2131165190;
        public static final int hello_world = 2131165186;
        public static final int iknow = 2131165230;
        public static final int input_pw = 2131165191;
        public static final int input_s = 2131165211;
        public static final int inputname = 2131165224;
        public static final int inputnumber = 2131165225;
        public static final int into = 2131165207;
        public static final int is_input = 2131165199;
        public static final int login = 2131165193;
        public static final int looklinkman = 2131165227;
        public static final int more_account = 2131165196;
        public static final int mp_number = 2131165188;
        public static final int name = 2131165214;
        public static final int no = 2131165217;
        public static final int no_connection = 2131165197;
        public static final int nobund = 2131165229;
        public static final int number_error = 2131165208;
        public static final int ok = 2131165204;
        public static final int other_account = 2131165202;
        public static final int please_select = 2131165228;
        public static final int reg = 2131165192;
        public static final int remind = 2131165194;
        public static final int time_out = 2131165198;
        public static final int title = 2131165203;
        public static final int user_login = 2131165187;
        public static final int verification_code = 2131165189;
        public static final int wenxin = 2131165215;
        public static final int yes = 2131165216;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
        public static final int custom_title = 2131230723;
        public static final int custom_window_title_background = 2131230722;
        public static final int dialog = 2131230724;
    }

    public static final class xml {
        public static final int keyb = 2130968576;
    }
}
