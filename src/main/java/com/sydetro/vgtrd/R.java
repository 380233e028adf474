package com.sydetro.vgtrd;

public final class R {

    public static final class anim {
        public static final int blink = 2130968576;
        public static final int fade_in = 2130968577;
        public static final int fadein = 2130968578;
        public static final int movedown = 2130968579;
        public static final int moveleft = 2130968580;
        public static final int moveright = 2130968581;
        public static final int moveup = 2130968582;
        public static final int rotate = 2130968583;
    }

    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int cameraBearing = 2130771972;
        public static final int cameraTargetLat = 2130771973;
        public static final int cameraTargetLng = 2130771974;
        public static final int cameraTilt = 2130771975;
        public static final int cameraZoom = 2130771976;
        public static final int mapType = 2130771971;
        public static final int uiCompass = 2130771977;
        public static final int uiRotateGestures = 2130771978;
        public static final int uiScrollGestures = 2130771979;
        public static final int uiTiltGestures = 2130771980;
        public static final int uiZoomControls = 2130771981;
        public static final int uiZoomGestures = 2130771982;
        public static final int useViewLifecycle = 2130771983;
        public static final int zOrderOnTop = 2130771984;
    }

    public static final class color {
        public static final int black = 2131099663;
        public static final int common_action_bar_splitter = 2131099657;
        public static final int common_signin_btn_dark_text_default = 2131099648;
        public static final int common_signin_btn_dark_text_disabled = 2131099650;
        public static final int common_signin_btn_dark_text_focused = 2131099651;
        public static final int common_signin_btn_dark_text_pressed = 2131099649;
        public static final int common_signin_btn_default_background = 2131099656;
        public static final int common_signin_btn_light_text_default = 2131099652;
        public static final int common_signin_btn_light_text_disabled = 2131099654;
        public static final int common_signin_btn_light_text_focused = 2131099655;
        public static final int common_signin_btn_light_text_pressed = 2131099653;
        public static final int common_signin_btn_text_dark = 2131099670;
        public static final int common_signin_btn_text_light = 2131099671;
        public static final int favorite_text_color = 2131099659;
        public static final int gray_text_color = 2131099661;
        public static final int green = 2131099669;
        public static final int navbar_bg_color = 2131099658;
        public static final int retweet_text_color = 2131099660;
        public static final int text_color_actionbar = 2131099666;
        public static final int text_color_description = 2131099668;
        public static final int text_color_title = 2131099667;
        public static final int view_bacroundcolor_daymode = 2131099664;
        public static final int view_bacroundcolor_nightmode = 2131099665;
        public static final int white = 2131099662;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131361792;
        public static final int activity_vertical_margin = 2131361793;
        public static final int text_size_actionbar = 2131361794;
        public static final int text_size_description = 2131361796;
        public static final int text_size_title = 2131361795;
    }

    public static final class drawable {
        public static final int ad_btnno = 2130837504;
        public static final int ad_btnno_clicked = 2130837505;
        public static final int ad_btnno_selector = 2130837506;
        public static final int ad_btntaptostart_selector = 2130837507;
        public static final int ad_btnyes = 2130837508;
        public static final int ad_btnyes_clicked = 2130837509;
        public static final int ad_btnyes_selector = 2130837510;
        public static final int ad_mainbg = 2130837511;
        public static final int app_icon = 2130837512;
        public static final int background_fill = 2130837513;
        public static final int bg1 = 2130837514;
        public static final int bg2 = 2130837515;
        public static final int bg3 = 2130837516;
        public static final int bg4 = 2130837517;
        public static final int bg5 = 2130837518;
        public static final int bg6 = 2130837519;
        public static final int btn_back = 2130837520;
        public static final int btn_gift = 2130837521;
        public static final int btn_start = 2130837522;
        public static final int btn_start_h = 2130837523;
        public static final int common_signin_btn_icon_dark = 2130837524;
        public static final int common_signin_btn_icon_disabled_dark = 2130837525;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837526;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837527;
        public static final int common_signin_btn_icon_disabled_light = 2130837528;
        public static final int common_signin_btn_icon_focus_dark = 2130837529;
        public static final int common_signin_btn_icon_focus_light = 2130837530;
        public static final int common_signin_btn_icon_light = 2130837531;
        public static final int common_signin_btn_icon_normal_dark = 2130837532;
        public static final int common_signin_btn_icon_normal_light = 2130837533;
        public static final int common_signin_btn_icon_pressed_dark = 2130837534;
        public static final int common_signin_btn_icon_pressed_light = 2130837535;
        public static final int common_signin_btn_text_dark = 2130837536;
        public static final int common_signin_btn_text_disabled_dark = 2130837537;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837538;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837539;
        public static final int common_signin_btn_text_disabled_light = 2130837540;
        public static final int common_signin_btn_text_focus_dark = 2130837541;
        public static final int common_signin_btn_text_focus_light = 2130837542;
        public static final int common_signin_btn_text_light = 2130837543;
        public static final int common_signin_btn_text_normal_dark = 2130837544;
        public static final int common_signin_btn_text_normal_light = 2130837545;
        public static final int common_signin_btn_text_pressed_dark = 2130837546;
        public static final int common_signin_btn_text_pressed_light = 2130837547;
        public static final int dial_1 = 2130837548;
        public static final int dial_2 = 2130837549;
        public static final int dial_3 = 2130837550;
        public static final int dial_4 = 2130837551;
        public static final int dial_5 = 2130837552;
        public static final int dial_6 = 2130837553;
        public static final int gradient = 2130837554;
        public static final int hhand_1 = 2130837555;
        public static final int hhand_2 = 2130837556;
        public static final int hhand_3 = 2130837557;
        public static final int hhand_4 = 2130837558;
        public static final int ic_plusone_medium_off_client = 2130837559;
        public static final int ic_plusone_small_off_client = 2130837560;
        public static final int ic_plusone_standard_off_client = 2130837561;
        public static final int ic_plusone_tall_off_client = 2130837562;
        public static final int list_devider = 2130837563;
        public static final int mhand_1 = 2130837564;
        public static final int mhand_2 = 2130837565;
        public static final int mhand_3 = 2130837566;
        public static final int mhand_4 = 2130837567;
        public static final int navbarbg = 2130837568;
        public static final int progess_fill = 2130837569;
        public static final int progress = 2130837570;
        public static final int shand_1 = 2130837571;
        public static final int shand_2 = 2130837572;
        public static final int shand_3 = 2130837573;
        public static final int shand_4 = 2130837574;
        public static final int thumb = 2130837575;
    }

    public static final class id {
        public static final int action_settings = 2131165216;
        public static final int adView = 2131165196;
        public static final int adView1 = 2131165200;
        public static final int btnBack = 2131165190;
        public static final int galleryBackground = 2131165194;
        public static final int galleryClock = 2131165198;
        public static final int gift = 2131165192;
        public static final int gift1 = 2131165197;
        public static final int gift2 = 2131165206;
        public static final int hybrid = 2131165188;
        public static final int imgBackground = 2131165195;
        public static final int imgClock = 2131165199;
        public static final int layoutBackground = 2131165209;
        public static final int layoutClockStyle = 2131165207;
        public static final int layoutContent = 2131165189;
        public static final int layoutData = 2131165193;
        public static final int layoutSize = 2131165211;
        public static final int none = 2131165184;
        public static final int normal = 2131165185;
        public static final int satellite = 2131165186;
        public static final int seekBar1 = 2131165214;
        public static final int terrain = 2131165187;
        public static final int txtActionBarTitle = 2131165191;
        public static final int txtBackground = 2131165210;
        public static final int txtClockStyle = 2131165208;
        public static final int txtLarge = 2131165215;
        public static final int txtMoreApp = 2131165201;
        public static final int txtRateApp = 2131165204;
        public static final int txtSetWallpaper = 2131165202;
        public static final int txtSettings = 2131165203;
        public static final int txtShareApp = 2131165205;
        public static final int txtSize = 2131165212;
        public static final int txtSmall = 2131165213;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131296256;
    }

    public static final class string {
        public static final int app_name = 2131230746;
        public static final int auth_client_needs_enabling_title = 2131230741;
        public static final int auth_client_needs_installation_title = 2131230742;
        public static final int auth_client_needs_update_title = 2131230743;
        public static final int auth_client_play_services_err_notification_msg = 2131230744;
        public static final int auth_client_requested_by_msg = 2131230745;
        public static final int auth_client_using_bad_version_title = 2131230740;
        public static final int common_google_play_services_enable_button = 2131230726;
        public static final int common_google_play_services_enable_text = 2131230725;
        public static final int common_google_play_services_enable_title = 2131230724;
        public static final int common_google_play_services_install_button = 2131230723;
        public static final int common_google_play_services_install_text_phone = 2131230721;
        public static final int common_google_play_services_install_text_tablet = 2131230722;
        public static final int common_google_play_services_install_title = 2131230720;
        public static final int common_google_play_services_invalid_account_text = 2131230732;
        public static final int common_google_play_services_invalid_account_title = 2131230731;
        public static final int common_google_play_services_network_error_text = 2131230730;
        public static final int common_google_play_services_network_error_title = 2131230729;
        public static final int common_google_play_services_unknown_issue = 2131230733;
        public static final int common_google_play_services_unsupported_date_text = 2131230736;
        public static final int common_google_play_services_unsupported_text = 2131230735;
        public static final int common_google_play_services_unsupported_title = 2131230734;
        public static final int common_google_play_services_update_button = 2131230737;
        public static final int common_google_play_services_update_text = 2131230728;
        public static final int common_google_play_services_update_title = 2131230727;
        public static final int common_signin_button_text = 2131230738;
        public static final int common_signin_button_text_long = 2131230739;
        public static final int hello_world = 2131230747;
        public static final int menu_settings = 2131230748;
        public static final int text_actionbar = 2131230750;
        public static final int wallpaper_description = 2131230749;
    }

    public static final class style {
        public static final int AlertDialogCustom = 2131427334;
        public static final int AppTheme = 2131427333;
        public static final int Theme_IAPTheme = 2131427328;
        public static final int WalletFragmentDefaultButtonTextAppearance = 2131427331;
        public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 2131427330;
        public static final int WalletFragmentDefaultDetailsTextAppearance = 2131427329;
        public static final int WalletFragmentDefaultStyle = 2131427332;
    }

    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
        public static final int MyGallery_android_galleryItemBackground = 0;
        public static final int[] AdsAttrs = {R.attr.adSize, R.attr.adSizes, R.attr.adUnitId};
        public static final int[] MapAttrs = {R.attr.mapType, R.attr.cameraBearing, R.attr.cameraTargetLat, R.attr.cameraTargetLng, R.attr.cameraTilt, R.attr.cameraZoom, R.attr.uiCompass, R.attr.uiRotateGestures, R.attr.uiScrollGestures, R.attr.uiTiltGestures, R.attr.uiZoomControls, R.attr.uiZoomGestures, R.attr.useViewLifecycle, R.attr.zOrderOnTop};
        public static final int[] MyGallery = {16842828};
    }

    public static final class xml {
        public static final int mywallpaper = 2131034112;
    }
}
