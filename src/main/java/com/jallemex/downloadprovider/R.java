package com.jallemex.downloadprovider;

public final class R {

    public static final class anim {
        public static final int footer_appear = 2131034126;
        public static final int footer_disappear = 2131034127;
    }

    public static final class drawable {
        public static final int ic_download_misc_file_type = 2130838016;
        public static final int ic_menu_desk_clock = 2130838018;
        public static final int progressback = 2130838137;
    }

    public static final class layout {
        public static final int download_list = 2130968761;
        public static final int download_list_item = 2130968762;
        public static final int list_group_header = 2130968889;
        public static final int main = 2130968892;
        public static final int status_bar_ongoing_event_progress_bar = 2130969085;
    }

    public static final class style {
        public static final int Theme_Translucent = 2131296540;
    }

    public static final class id {
        public static final int appIcon = 2131625583;
        public static final int date_ordered_list = 2131624662;
        public static final int description = 2131625585;
        public static final int deselect_all = 2131624667;
        public static final int download_checkbox = 2131624668;
        public static final int download_icon = 2131624669;
        public static final int download_menu_sort_by_date = 2131625610;
        public static final int download_menu_sort_by_size = 2131625609;
        public static final int download_progress = 2131624671;
        public static final int download_title = 2131624670;
        public static final int empty = 2131624664;
        public static final int last_modified_date = 2131624672;
        public static final int paused_text = 2131625586;
        public static final int progress_bar = 2131624535;
        public static final int progress_text = 2131625584;
        public static final int selection_delete = 2131624666;
        public static final int selection_menu = 2131624665;
        public static final int size_ordered_list = 2131624663;
        public static final int size_text = 2131624674;
        public static final int start_download_button = 2131625016;
        public static final int status_text = 2131624673;
        public static final int title = 2131623999;
        public static final int url_input_edittext = 2131625015;
        public static final int show_download_list_button = 2131625017;
    }

    public static final class dimen {
        public static final int checkmark_area = 2131231520;
    }

    public static final class menu {
        public static final int download_ui_menu = 2131689472;
    }

    public static final class string {
        public static final int app_name = 2131165888;
        public static final int deselect_all = 2131165631;
        public static final int download_menu_sort_by_date = 2131165652;
        public static final int download_menu_sort_by_size = 2131165653;
        public static final int no_downloads = 2131165763;
        public static final int permdesc_accessAllDownloads = 2131165777;
        public static final int permdesc_downloadCacheNonPurgeable = 2131165778;
        public static final int permdesc_downloadCompletedIntent = 2131165779;
        public static final int permdesc_downloadManager = 2131165780;
        public static final int permdesc_downloadManagerAdvanced = 2131165781;
        public static final int permlab_accessAllDownloads = 2131165782;
        public static final int permlab_downloadCacheNonPurgeable = 2131165783;
        public static final int permlab_downloadCompletedIntent = 2131165784;
        public static final int permlab_downloadManager = 2131165785;
        public static final int permlab_downloadManagerAdvanced = 2131165786;
        public static final int button_cancel_download = 2131165598;
        public static final int button_start_now = 2131165600;
        public static final int delete_download = 2131165630;
        public static final int dialog_file_already_exists = 2131165635;
        public static final int dialog_paused_body = 2131165640;
        public static final int dialog_running_body = 2131165642;
        public static final int download_paused = 2131165655;
        public static final int download_running = 2131165657;
        public static final int download_success = 2131165658;
        public static final int download_title = 2131165659;
        public static final int download_unknown_title = 2131165660;
        public static final int download_no_application_title = 2131165654;
        public static final int download_error = 2131165651;
        public static final int download_queued = 2131165656;
        public static final int dialog_queued_body = 2131165641;
        public static final int retry_download = 2131165798;
        public static final int pause_download = 2131165773;
        public static final int resume_download = 2131165797;
        public static final int button_queue_for_wifi = 2131165599;
        public static final int dialog_title_queued_body = 2131165645;
        public static final int dialog_insufficient_space_on_cache = 2131165637;
        public static final int dialog_insufficient_space_on_external = 2131165638;
        public static final int dialog_media_not_found = 2131165639;
        public static final int dialog_file_missing_body = 2131165636;
        public static final int dialog_cannot_resume = 2131165633;
        public static final int dialog_failed_body = 2131165634;
        public static final int dialog_title_not_available = 2131165643;
        public static final int missing_title = 2131165719;
        public static final int notification_download_complete = 2131165766;
        public static final int notification_download_failed = 2131165767;
        public static final int notification_need_wifi_for_size = 2131165770;
        public static final int remove_download = 2131165795;
        public static final int cancel_running_download = 2131165601;
        public static final int keep_queued_download = 2131165715;
        public static final int notification_filename_separator = 2131165769;
        public static final int notification_filename_extras = 2131165768;
        public static final int wifi_recommended_title = 2131165867;
        public static final int wifi_recommended_body = 2131165866;
        public static final int wifi_required_title = 2131165869;
        public static final int wifi_required_body = 2131165868;
    }
}
