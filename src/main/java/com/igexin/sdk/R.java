package com.igexin.sdk;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int app_logo = 2131296358;
        public static final int app_logo_province = 2131296359;
        public static final int app_name = 2131296360;
        public static final int app_name_title = 2131296361;
        public static final int app_need_size = 2131296362;
        public static final int app_progress = 2131296363;
        public static final int app_size = 2131296364;
        public static final int app_version = 2131296365;
        public static final int click_down = 2131296436;
        public static final int click_down_img = 2131296437;
        public static final int click_upload = 2131296438;
        public static final int close = 2131296442;
        public static final int down_click_linearLayout = 2131296492;
        public static final int downlaod_progress_horizontal = 2131296493;
        public static final int download_app_name = 2131296494;
        public static final int download_app_version = 2131296495;
        public static final int download_layout = 2131296496;
        public static final int getui_big_bigtext_defaultView = 2131296553;
        public static final int getui_big_bigview_defaultView = 2131296554;
        public static final int getui_big_defaultView = 2131296555;
        public static final int getui_big_default_Content = 2131296556;
        public static final int getui_big_imageView_headsup = 2131296557;
        public static final int getui_big_imageView_headsup2 = 2131296558;
        public static final int getui_big_notification = 2131296559;
        public static final int getui_big_notification_content = 2131296560;
        public static final int getui_big_notification_date = 2131296561;
        public static final int getui_big_notification_icon = 2131296562;
        public static final int getui_big_notification_icon2 = 2131296563;
        public static final int getui_big_notification_title = 2131296564;
        public static final int getui_big_notification_title_center = 2131296565;
        public static final int getui_big_text_headsup = 2131296566;
        public static final int getui_bigview_banner = 2131296567;
        public static final int getui_bigview_expanded = 2131296568;
        public static final int getui_headsup_banner = 2131296569;
        public static final int getui_icon_headsup = 2131296570;
        public static final int getui_message_headsup = 2131296571;
        public static final int getui_notification__style2_title = 2131296572;
        public static final int getui_notification_bg = 2131296573;
        public static final int getui_notification_date = 2131296574;
        public static final int getui_notification_download_content = 2131296575;
        public static final int getui_notification_download_progressbar = 2131296576;
        public static final int getui_notification_headsup = 2131296577;
        public static final int getui_notification_icon = 2131296578;
        public static final int getui_notification_icon2 = 2131296579;
        public static final int getui_notification_style1 = 2131296580;
        public static final int getui_notification_style1_content = 2131296581;
        public static final int getui_notification_style1_title = 2131296582;
        public static final int getui_notification_style2 = 2131296583;
        public static final int getui_notification_style3 = 2131296584;
        public static final int getui_notification_style3_content = 2131296585;
        public static final int getui_notification_style4 = 2131296586;
        public static final int getui_time_headsup = 2131296587;
        public static final int getui_title_headsup = 2131296588;
        public static final int m_background = 2131296789;
        public static final int manage_app = 2131296790;
        public static final int maybe = 2131296814;
        public static final int maybe_list = 2131296815;
        public static final int next_time = 2131296864;
        public static final int notification_background = 2131296870;
        public static final int notification_diffsize = 2131296871;
        public static final int notification_fullsize = 2131296872;
        public static final int notification_icon = 2131296873;
        public static final int notification_layout = 2131296874;
        public static final int notification_name = 2131296877;
        public static final int notification_right = 2131296878;
        public static final int notification_right_left = 2131296879;
        public static final int notification_right_top_left = 2131296880;
        public static final int notification_right_under_left = 2131296881;
        public static final int notification_update_icon = 2131296882;
        public static final int notification_update_text = 2131296883;
        public static final int notification_version = 2131296884;
        public static final int other_operation = 2131296892;
        public static final int rec_install1 = 2131296939;
        public static final int rec_install2 = 2131296940;
        public static final int rec_install3 = 2131296941;
        public static final int rec_install4 = 2131296942;
        public static final int recommend1 = 2131296943;
        public static final int recommend2 = 2131296944;
        public static final int recommend3 = 2131296945;
        public static final int recommend4 = 2131296946;
        public static final int recommend_lin1 = 2131296947;
        public static final int recommend_lin2 = 2131296948;
        public static final int recommend_lin3 = 2131296949;
        public static final int recommend_lin4 = 2131296950;
        public static final int recommend_logo1 = 2131296951;
        public static final int recommend_logo2 = 2131296952;
        public static final int recommend_logo3 = 2131296953;
        public static final int recommend_logo4 = 2131296954;
        public static final int recommend_pro1 = 2131296955;
        public static final int recommend_pro2 = 2131296956;
        public static final int recommend_pro3 = 2131296957;
        public static final int recommend_pro4 = 2131296958;
        public static final int setup_app_name = 2131297005;
        public static final int setup_app_version = 2131297006;
        public static final int setup_icon = 2131297007;
        public static final int setup_layout = 2131297008;
        public static final int setup_message = 2131297009;
        public static final int setup_text = 2131297010;
        public static final int status = 2131297060;
        public static final int status1 = 2131297061;
        public static final int status2 = 2131297062;
        public static final int status3 = 2131297063;
        public static final int status4 = 2131297064;
        public static final int status_img = 2131297066;
        public static final int status_txt = 2131297067;
        public static final int update = 2131297211;
        public static final int update_msg = 2131297212;
        public static final int update_msg1 = 2131297213;
        public static final int update_msg2 = 2131297214;
        public static final int upload_status = 2131297215;
        public static final int wifi_download = 2131297236;

        private id() {
        }
    }

    public static final class layout {
        public static final int getui_notification = 2131492966;
        public static final int increment_popup_dialog = 2131492968;
        public static final int notification_inc = 2131493034;

        private layout() {
        }
    }
}
