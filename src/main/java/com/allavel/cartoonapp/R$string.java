/*
 * Gives each string resource of the app a named int constant, all held as fields of one final
 * class with no methods and no mutable state. Each field is a static final int set from a literal,
 * so it is a compile-time constant: javac copies the number into every class that reads it, and
 * such a class keeps the old number until it is recompiled. The same property lets these fields
 * serve as case labels in a switch over a resource ID. Fields are grouped loosely by name rather
 * than by ID, so neighbouring lines often carry unrelated numbers.
 */
package com.allavel.cartoonapp;

/**
 * Holds the integer IDs of the string resources in package com.allavel.cartoonapp. Each field is a
 * handle into the packaged resource table, not text. Code must resolve it through
 * Context.getString or Resources.getString to get the localized value. The numbers are only valid
 * for the resource table built alongside this class. If a resource is added or removed, the IDs
 * can shift, so these values must never be persisted or sent anywhere.
 */
public final class R$string {
  /**
   * Under the standard Android 0xPPTTEEEE layout, 2131034529 is 0x7F0501A1: package byte 0x7F,
   * type byte 0x05 and entry 0x1A1, which is 417. Subtracting 2131034112 (0x7F050000) gives the
   * entry index directly for any ID of this type.
   */
  public static final int DEFAULT_MUSICFORM_KEY = 2131034529;
  /**
   * FAVORITES_KEY follows DEFAULT_MUSICFORM_KEY in this list, yet its ID 2131034528 is one lower,
   * entry 416 or 0x1A0. A field's position in this class predicts nothing about its number, so
   * code must refer to each field by name.
   */
  public static final int FAVORITES_KEY = 2131034528;
  /**
   * MUSICFORM_KEY, MUSIC4FORM_KEY and MUSIC_KEY hold 2131034525, 2131034526 and 2131034527, three
   * adjacent entries. A field named KEY is still only an ID. If its text is used as a key,
   * comparisons must be made on the String returned by getString, because the int and the text are
   * different values.
   */
  public static final int MUSICFORM_KEY = 2131034525;
  public static final int MUSIC4FORM_KEY = 2131034526;
  public static final int MUSIC_KEY = 2131034527;
  /**
   * The UM fields here occupy every ID from 2131034113 through 2131034145, thirty-three
   * consecutive entries near the start of type 0x05, with app_name's 2131034112 just below them.
   * UMAppUpdate's 2131034141 is 0x7F05001D, entry 29.
   */
  public static final int UMAppUpdate = 2131034141;
  public static final int UMBreak_Network = 2131034136;
  public static final int UMContentTooLong = 2131034114;
  public static final int UMDeleteFeedback = 2131034130;
  public static final int UMDeleteMsg = 2131034132;
  public static final int UMDeleteThread = 2131034128;
  public static final int UMDialog_InstallAPK = 2131034145;
  public static final int UMEmptyFbNotAllowed = 2131034113;
  public static final int UMFbList_ListItem_State_Fail = 2131034117;
  public static final int UMFbList_ListItem_State_ReSend = 2131034115;
  public static final int UMFbList_ListItem_State_Sending = 2131034116;
  public static final int UMFb_Atom_State_Resend = 2131034119;
  public static final int UMFb_Atom_State_Sending = 2131034118;
  public static final int UMFeedbackContent = 2131034124;
  public static final int UMFeedbackConversationTitle = 2131034122;
  public static final int UMFeedbackListTitle = 2131034121;
  public static final int UMFeedbackSummit = 2131034125;
  public static final int UMFeedbackTitle = 2131034123;
  public static final int UMFeedbackUmengTitle = 2131034120;
  public static final int UMGprsCondition = 2131034139;
  public static final int UMNewReplyAlertTitle = 2131034127;
  public static final int UMNewReplyFlick = 2131034133;
  public static final int UMNewReplyHint = 2131034135;
  public static final int UMNewReplyTitle = 2131034134;
  public static final int UMNewVersion = 2131034138;
  public static final int UMNotNow = 2131034143;
  public static final int UMResendFeedback = 2131034131;
  public static final int UMToast_IsUpdating = 2131034144;
  public static final int UMUpdateNow = 2131034140;
  public static final int UMUpdateTitle = 2131034137;
  public static final int UMUpdatingNow = 2131034142;
  public static final int UMViewFeedback = 2131034129;
  public static final int UMViewThread = 2131034126;
  /**
   * Holds only the ID of the address text. The text itself is fetched when getString is called, so
   * the String a caller receives can differ by configuration if alternative resources define it,
   * while this int stays at 2131034345, entry 233 (0xE9).
   */
  public static final int UserNotifyUrl = 2131034345;
  /**
   * 2131034769 is entry 657 and is not derived from UserNotifyUrl's 2131034345. The two are
   * unrelated entries, and each must be looked up through its own field.
   */
  public static final int UserNotifyUrl4KSCartoon = 2131034769;
  public static final int account_label = 2131034430;
  public static final int account_type = 2131034429;
  public static final int activeksacount = 2131034636;
  public static final int add_friend = 2131034588;
  public static final int add_mymessage_friend = 2131034498;
  public static final int alAttention = 2131034541;
  public static final int alFavorites = 2131034537;
  public static final int alert_dialog_cancel = 2131034577;
  public static final int alert_dialog_ok = 2131034576;
  public static final int alert_dialog_text_entry = 2131034743;
  public static final int alert_dialog_username = 2131034742;
  /**
   * alreadySize, freeSize and totalSize hold 2131034216, 2131034217 and 2131034215. They are
   * consecutive entries, although the fields lie far apart in this list.
   */
  public static final int alreadySize = 2131034216;
  public static final int already_existed = 2131034710;
  public static final int already_existed_tips = 2131034233;
  public static final int alreadyvote = 2131034352;
  public static final int appNameSpace = 2131034198;
  public static final int app_description = 2131034254;
  public static final int app_download_url = 2131034662;
  public static final int app_help = 2131034256;
  /**
   * 2131034112 is exactly 0x7F050000, so its entry index is 0. An ID that is absent from the
   * resource table loaded at run time makes getString throw Resources.NotFoundException rather
   * than return a fallback.
   */
  public static final int app_name = 2131034112;
  public static final int app_url = 2131034668;
  public static final int appcode = 2131034669;
  /**
   * The eight asset*Label fields hold the consecutive IDs 2131034689 to 2131034696, in the order
   * details, director, actor, year, category, introduction, source, episodes. That numeric order
   * differs from the name order used here.
   */
  public static final int assetActorLabel = 2131034691;
  public static final int assetCategoryLabel = 2131034693;
  public static final int assetDetailsLabel = 2131034689;
  public static final int assetDirectorLabel = 2131034690;
  public static final int assetEpisodesLabel = 2131034696;
  public static final int assetIntroductionLabel = 2131034694;
  public static final int assetSourceLabel = 2131034695;
  public static final int assetYearLabel = 2131034692;
  public static final int asset_is_null = 2131034681;
  public static final int assettype_prompt = 2131034150;
  public static final int attention = 2131034540;
  public static final int autohide_videoplayer_head = 2131034183;
  public static final int back = 2131034245;
  /**
   * back_char_shortcut and back_num_shortcut are 2131034246 and 2131034248, and
   * refresh_char_shortcut's 2131034247 sits between them. Each variant must therefore be read from
   * its own field, because adding an offset to back's 2131034245 lands on another family's entry.
   */
  public static final int back_char_shortcut = 2131034246;
  public static final int back_num_shortcut = 2131034248;
  public static final int birthdaylabel = 2131034304;
  public static final int birthlable = 2131034635;
  public static final int board = 2131034757;
  public static final int bottom_content = 2131034675;
  public static final int bottom_favorites = 2131034761;
  public static final int bottom_profile = 2131034676;
  public static final int bottom_ranking = 2131034678;
  public static final int bottom_search = 2131034677;
  public static final int breakdown = 2131034595;
  public static final int btnNext = 2131034450;
  public static final int btnPre = 2131034449;
  public static final int btncancel = 2131034754;
  public static final int btncheckin = 2131034351;
  public static final int btndelete = 2131034753;
  public static final int btnfavorites = 2131034741;
  public static final int btnlike = 2131034349;
  public static final int btnnolike = 2131034350;
  public static final int cannot_restart_text = 2131034705;
  public static final int category_prompt = 2131034148;
  public static final int cbxall = 2131034755;
  public static final int checkin_back_btn = 2131034163;
  public static final int checkin_content = 2131034166;
  public static final int checkin_content_hint = 2131034164;
  public static final int checkin_hint_content_btn = 2131034162;
  public static final int checkin_isnull_comments = 2131034488;
  public static final int checkin_kaixin_checkbox = 2131034169;
  public static final int checkin_qqweibo_checkbox = 2131034168;
  public static final int checkin_renren_checkbox = 2131034170;
  public static final int checkin_repeat_comments = 2131034171;
  public static final int checkin_share_btn = 2131034172;
  public static final int checkin_sinaweibo_checkbox = 2131034167;
  public static final int checkin_submit_btn = 2131034161;
  public static final int checkin_uncheckin_label = 2131034165;
  public static final int choose_recomend = 2131034659;
  /**
   * clear and its two shortcut fields are consecutive, 2131034697 to 2131034699, while the back
   * and refresh families interleave. The spacing seen in one family cannot be assumed for another.
   */
  public static final int clear = 2131034697;
  public static final int clear_char_shortcut = 2131034698;
  public static final int clear_num_shortcut = 2131034699;
  public static final int cloud_download_label = 2131034481;
  public static final int cloud_machinecode_nologin = 2131034482;
  public static final int complete_register = 2131034632;
  public static final int connectfailure = 2131034261;
  public static final int connectsuccess = 2131034262;
  public static final int connecttimeout = 2131034263;
  public static final int contentdemands = 2131034597;
  public static final int continuePlay_key = 2131034460;
  public static final int continuePlay_label = 2131034459;
  public static final int continuePlay_notify_label = 2131034461;
  public static final int create_shortcut = 2131034508;
  public static final int current_namespace = 2131034768;
  public static final int definition_prompt = 2131034149;
  public static final int delall = 2131034250;
  public static final int delall_char_shortcut = 2131034251;
  public static final int delall_num_shortcut = 2131034252;
  public static final int delete = 2131034752;
  public static final int delete_friend = 2131034589;
  public static final int detection_btn = 2131034257;
  public static final int detectioning = 2131034260;
  /**
   * When the resolved text holds format specifiers, Resources.getString(int, Object...) fills them
   * as String.format does. The one-argument getString returns the text with any specifiers left
   * untouched. 2131034545 is entry 433.
   */
  public static final int didl_lite_template = 2131034545;
  public static final int dlna_enqueue_checkbox_string = 2131034551;
  public static final int dlna_enqueue_enabled = 2131034556;
  public static final int dlna_playlist_dialog_back = 2131034548;
  public static final int dlna_playlist_dialog_clear = 2131034549;
  public static final int dlna_playlist_dialog_title = 2131034547;
  public static final int dlna_playlist_empty = 2131034546;
  public static final int dlna_playurl_dialog_title = 2131034554;
  public static final int dlna_service_is_running = 2131034550;
  public static final int dlna_share_text = 2131034555;
  /**
   * dlna_shared_preference and dlna_shared_preference_enqueue_field are the neighbouring entries
   * 2131034552 and 2131034553. Android's preference API takes String names, so both must be
   * resolved with getString before they can name a file or a field.
   */
  public static final int dlna_shared_preference = 2131034552;
  public static final int dlna_shared_preference_enqueue_field = 2131034553;
  public static final int downloadNowLabel = 2131034687;
  public static final int download_TimeOut_error = 2131034725;
  public static final int download_by_wifi_only = 2131034444;
  public static final int download_delete_text = 2131034736;
  public static final int download_dir_full_warning = 2131034462;
  public static final int download_error = 2131034724;
  public static final int download_explore_text = 2131034737;
  public static final int download_failed_text = 2131034708;
  public static final int download_failed_tips = 2131034231;
  public static final int download_finished_text = 2131034707;
  public static final int download_finished_tips = 2131034230;
  public static final int download_init = 2131034723;
  public static final int download_instruction = 2131034713;
  public static final int download_notfinished_text = 2131034728;
  public static final int download_notstarted_text = 2131034709;
  public static final int download_notstarted_tips = 2131034232;
  public static final int download_play_text = 2131034733;
  public static final int download_service_error_suggestion = 2131034762;
  /**
   * download_start_text (2131034735) and download_start_tips (2131034229) are unrelated entries
   * far apart. The same holds for pairs such as download_failed_text (2131034708) and
   * download_failed_tips (2131034231), so swapping the suffix swaps which text is shown.
   */
  public static final int download_start_text = 2131034735;
  public static final int download_start_tips = 2131034229;
  public static final int download_stop_text = 2131034734;
  public static final int download_switch = 2131034587;
  public static final int downloadtask_delete_dialog_cancel = 2131034731;
  public static final int downloadtask_delete_dialog_ok = 2131034730;
  public static final int downloadtask_delete_dialog_text = 2131034729;
  public static final int epg_exception_networkerror = 2131034665;
  public static final int epg_exception_notfound = 2131034666;
  public static final int epg_exception_notfound_downloadurl = 2131034667;
  /**
   * 2131034700 is entry 588 (0x24C). Like the progress templates further down, it is an ordinary
   * string entry, and its placeholders are filled only when the caller uses the getString overload
   * that takes arguments.
   */
  public static final int episodeNameTemplate = 2131034700;
  public static final int errot_notfoundplayer = 2131034585;
  public static final int exchange_menu_char_shortcut = 2131034446;
  public static final int exchange_menu_num_shortcut = 2131034447;
  public static final int exchange_menu_title = 2131034445;
  public static final int explore_instruction = 2131034712;
  public static final int favorite_notice_attr = 2131034425;
  public static final int favorite_notice_default_value = 2131034426;
  public static final int favorite_notice_settings = 2131034424;
  public static final int favorites = 2131034536;
  public static final int favorites_char_shortcut = 2131034746;
  public static final int favorites_name = 2131034744;
  public static final int favorites_num_shortcut = 2131034749;
  public static final int file_downloaded_text = 2131034738;
  public static final int file_unfinished_text = 2131034739;
  public static final int finished = 2131034520;
  public static final int firmware_text = 2131034234;
  public static final int firststep = 2131034600;
  public static final int flvcat_exception_notfound = 2131034465;
  public static final int flvcat_exception_parsefail = 2131034466;
  public static final int freeSize = 2131034217;
  public static final int friend_info = 2131034590;
  public static final int friend_no_recommend = 2131034563;
  public static final int friend_recommend = 2131034559;
  public static final int full_screen_text = 2131034196;
  public static final int genderlable = 2131034634;
  public static final int get_video_error = 2131034702;
  public static final int get_video_fail = 2131034533;
  public static final int get_video_ing = 2131034499;
  public static final int get_video_timeOut_error = 2131034703;
  public static final int get_videoinfo_fail = 2131034501;
  public static final int get_videoinfo_goback = 2131034503;
  public static final int get_videoinfo_ing = 2131034500;
  public static final int get_videoinfo_nolowbitrateModel = 2131034504;
  public static final int get_videoinfo_retry = 2131034502;
  public static final int getdata = 2131034189;
  public static final int have_pushed_video = 2131034661;
  public static final int havenot_choose_destinate = 2131034660;
  public static final int history = 2131034506;
  public static final int immediate_open = 2131034238;
  public static final int importfriend = 2131034593;
  public static final int improve_personalinfo = 2131034631;
  public static final int improveopinion = 2131034596;
  public static final int include_downloading_text = 2131034732;
  public static final int include_flash_text = 2131034672;
  public static final int input_kspasswordhint = 2131034653;
  public static final int input_nicknamehint = 2131034652;
  public static final int inputtips = 2131034637;
  public static final int install_cancel = 2131034242;
  public static final int install_dialog_title = 2131034240;
  public static final int install_mode_local = 2131034237;
  public static final int install_mode_market = 2131034239;
  public static final int install_mode_tips = 2131034236;
  public static final int install_ok = 2131034241;
  public static final int install_save = 2131034243;
  /**
   * install_ok, install_cancel and install_save are 2131034241 to 2131034243, and the install_mode
   * fields sit just below them at 2131034236 to 2131034239. install_search, however, is
   * 2131034663, entry 551, far from the rest of its family.
   */
  public static final int install_search = 2131034663;
  public static final int internet_email = 2131034604;
  public static final int invitecode_text = 2131034518;
  /**
   * Despite the name, this is a string ID, 2131034544 (entry 432), not a boolean. A caller that
   * needs a flag must parse the resolved text. Boolean.parseBoolean returns true only for "true"
   * in any letter case, so any other text reads as false.
   */
  public static final int isDlnaSupported = 2131034544;
  public static final int isNeedUserAccount = 2131034458;
  /**
   * is_needs_qq (2131034472) and isNeedUserAccount (2131034458) follow the same rule as
   * isDlnaSupported. The flag lives in the text, and reading it needs a Context or Resources,
   * since this class holds nothing but the number.
   */
  public static final int is_needs_qq = 2131034472;
  public static final int isloadingwelcomepage = 2131034543;
  public static final int isw_about = 2131034610;
  public static final int isw_app_full_name = 2131034621;
  public static final int isw_app_name = 2131034608;
  public static final int isw_callhistory_title = 2131034609;
  public static final int isw_callout = 2131034618;
  public static final int isw_cancel = 2131034616;
  public static final int isw_channel = 2131034629;
  public static final int isw_confirm = 2131034615;
  public static final int isw_confirm_del_all_records = 2131034617;
  public static final int isw_confirm_del_one_record = 2131034614;
  public static final int isw_copyright = 2131034623;
  public static final int isw_del_all_records = 2131034620;
  public static final int isw_del_one_record = 2131034619;
  public static final int isw_imsi = 2131034630;
  public static final int isw_no = 2131034626;
  public static final int isw_setting = 2131034611;
  public static final int isw_showcc_off = 2131034628;
  public static final int isw_showcc_on = 2131034627;
  public static final int isw_tip = 2131034613;
  public static final int isw_unknow_number = 2131034612;
  public static final int isw_version = 2131034622;
  public static final int isw_web_url = 2131034624;
  public static final int isw_yes = 2131034625;
  public static final int jumping = 2131034534;
  public static final int kaixinLogin = 2131034474;
  public static final int kaixinTitle = 2131034473;
  public static final int kaixinloginlable = 2131034650;
  public static final int ksabout_char_shortcut = 2131034269;
  public static final int ksabout_label = 2131034253;
  public static final int ksabout_num_shortcut = 2131034270;
  public static final int ksapp_invite_removead = 2131034516;
  public static final int ksapp_opinionfeed_btn = 2131034258;
  public static final int ksapp_partner_fail = 2131034159;
  public static final int ksapp_partner_label = 2131034155;
  public static final int ksapp_partner_null = 2131034157;
  public static final int ksapp_partner_save = 2131034156;
  public static final int ksapp_partner_succ = 2131034158;
  public static final int ksapp_use_interval = 2131034160;
  public static final int ksappstatus_install = 2131034224;
  public static final int ksappstatus_installed = 2131034225;
  public static final int ksappstatus_update = 2131034226;
  /**
   * 2131034772 is 0x7F050294, entry 660. Resolving it yields only text, so a caller that uses it
   * to name preferences gets whatever String the table holds for the current configuration.
   */
  public static final int kscartoonPreference = 2131034772;
  public static final int ksfamily_btn_back = 2131034221;
  public static final int ksfamily_btn_refresh = 2131034222;
  public static final int ksfamily_char_shortcut = 2131034265;
  public static final int ksfamily_downloadDir = 2131034227;
  public static final int ksfamily_label = 2131034220;
  public static final int ksfamily_mode_count = 2131034219;
  public static final int ksfamily_mode_name = 2131034218;
  public static final int ksfamily_num_shortcut = 2131034266;
  public static final int kshelp_char_shortcut = 2131034267;
  public static final int kshelp_label = 2131034255;
  public static final int kshelp_num_shortcut = 2131034268;
  public static final int kshelp_report = 2131034259;
  public static final int kslogin_char_shortcut = 2131034271;
  public static final int kslogin_num_shortcut = 2131034272;
  public static final int kspasswordhint = 2131034638;
  public static final int ksuserloginlable = 2131034645;
  public static final int ksusernamehint = 2131034639;
  public static final int kuaishou_downloadDir = 2131034378;
  public static final int lacked = 2131034523;
  public static final int last_idx = 2131034532;
  public static final int last_term = 2131034524;
  public static final int lastplayhistory = 2131034531;
  public static final int loadvote = 2131034354;
  public static final int loginHomeActivity = 2131034764;
  public static final int microblog = 2131034671;
  /**
   * Names a count but is stored as a string under 2131034440, entry 328. Integer.parseInt on the
   * resolved text throws NumberFormatException unless the text is a plain decimal integer, so a
   * caller that parses it has to handle that case.
   */
  public static final int min_total_seek_pages = 2131034440;
  public static final int moreData = 2131034192;
  public static final int moreDo = 2131034191;
  public static final int moreDownloadNowLabel = 2131034688;
  public static final int moreWatchNowLabel = 2131034686;
  public static final int msg_storage_state_error = 2131034514;
  public static final int myattention = 2131034496;
  public static final int myfans = 2131034497;
  public static final int myfavorites = 2131034756;
  public static final int myfriend_switch = 2131034494;
  public static final int myfriends = 2131034495;
  public static final int mymessage = 2131034489;
  public static final int mymessage_delete = 2131034490;
  public static final int mymessage_deleteall = 2131034491;
  public static final int mymessage_send = 2131034492;
  public static final int mymessage_switch = 2131034493;
  public static final int myvideos = 2131034670;
  public static final int network_not_available_dialog = 2131034184;
  public static final int network_not_available_dialog_ok = 2131034185;
  public static final int network_problem = 2131034190;
  public static final int newhandconsultance = 2131034598;
  /**
   * nicknamelabel and nicknamelable are two separate entries, 2131034302 and 2131034633. Using one
   * in place of the other still compiles and resolves, but it resolves to a different entry.
   */
  public static final int nicknamelabel = 2131034302;
  public static final int nicknamelable = 2131034633;
  public static final int noAttention = 2131034542;
  public static final int no_asset_text = 2131034152;
  public static final int no_dir_act = 2131034766;
  public static final int no_downloadtask = 2131034714;
  public static final int no_favorites = 2131034193;
  public static final int no_finished = 2131034519;
  public static final int no_login_recommend = 2131034560;
  public static final int no_login_recommend1 = 2131034561;
  public static final int no_recommend = 2131034562;
  public static final int no_task = 2131034711;
  public static final int no_video_text = 2131034464;
  public static final int no_zyfinished = 2131034521;
  public static final int nodata = 2131034187;
  public static final int not_have_thirdparty_player = 2131034571;
  public static final int not_login_long = 2131034441;
  public static final int not_login_short = 2131034442;
  public static final int not_login_str = 2131034443;
  public static final int novote = 2131034353;
  /**
   * 2131034673 is entry 561 (0x231). Any count the name refers to comes from parsing the resolved
   * text; the ID itself is not that count.
   */
  public static final int number_of_ranking_list = 2131034673;
  public static final int number_of_sources_hint = 2131034683;
  public static final int number_of_sources_label = 2131034682;
  public static final int origin_prompt = 2131034147;
  public static final int original_screen_text = 2131034197;
  public static final int others = 2131034599;
  public static final int over_max_downloads_text = 2131034706;
  /**
   * pageSize is 2131034438 (0x7F050146, entry 326), two below min_total_seek_pages. A page size
   * must be parsed from the resolved text, because this number says nothing about any size.
   */
  public static final int pageSize = 2131034438;
  public static final int partner = 2131034154;
  public static final int passwordlable = 2131034643;
  public static final int per_recommend = 2131034557;
  public static final int playPercentageText = 2131034770;
  public static final int prefs_name = 2131034740;
  /**
   * progress_finished_text_template (2131034722) and progress_text_template (2131034721) are
   * adjacent IDs in the reverse of their name order. The overload with arguments fills their
   * specifiers, while the plain overload does not.
   */
  public static final int progress_finished_text_template = 2131034722;
  public static final int progress_text_template = 2131034721;
  public static final int prompt_input_keyword = 2131034507;
  public static final int push_error_label = 2131034484;
  public static final int put_into_queue_text = 2131034704;
  public static final int put_into_queue_tips = 2131034228;
  public static final int qqWeiboLogin = 2131034467;
  public static final int qqlogin = 2131034642;
  public static final int qqloginlable = 2131034649;
  public static final int quicksetting_download_mediafilepath_message = 2131034417;
  public static final int quicksetting_download_mediafilepath_no = 2131034419;
  public static final int quicksetting_download_mediafilepath_title = 2131034416;
  public static final int quicksetting_download_mediafilepath_yes = 2131034418;
  public static final int quicksetting_thirdparty_videoplayer_message = 2131034399;
  public static final int quicksetting_thirdparty_videoplayer_no = 2131034401;
  public static final int quicksetting_thirdparty_videoplayer_title = 2131034398;
  public static final int quicksetting_thirdparty_videoplayer_yes = 2131034400;
  public static final int ranking_name_1 = 2131034674;
  public static final int ratinglabel = 2131034223;
  public static final int recomend2kaixin = 2131034657;
  public static final int recomend2qqweibo = 2131034656;
  public static final int recomend2renren = 2131034658;
  public static final int recomend2sinaweibo = 2131034655;
  public static final int recomend2weixin = 2131034654;
  public static final int recommend = 2131034539;
  public static final int recommend_videos = 2131034565;
  public static final int recommendtypesfile = 2131034566;
  public static final int redata = 2131034188;
  public static final int refresh = 2131034244;
  public static final int refresh_char_shortcut = 2131034247;
  public static final int refresh_num_shortcut = 2131034249;
  public static final int registerError = 2131034530;
  public static final int register_name_hint_text = 2131034646;
  /**
   * remote_control_panel_setting_key_switch (2131034480) and
   * remote_control_panel_setting_prefername (2131034479) are adjacent, with
   * remote_control_panel_title at 2131034478 just below. As with the other key-named fields, only
   * the resolved Strings can be passed to code that expects a name.
   */
  public static final int remote_control_panel_setting_key_switch = 2131034480;
  public static final int remote_control_panel_setting_prefername = 2131034479;
  public static final int remote_control_panel_title = 2131034478;
  public static final int remote_machinecode_setting_cancel = 2131034487;
  public static final int remote_machinecode_setting_message = 2131034485;
  public static final int remote_machinecode_setting_ok = 2131034486;
  public static final int removead_share_content = 2131034517;
  public static final int renrenLogin = 2131034476;
  public static final int renrenTitle = 2131034475;
  public static final int renrenloginlable = 2131034651;
  public static final int retrieving = 2131034186;
  public static final int search_btn = 2131034765;
  public static final int search_hint = 2131034680;
  public static final int search_label = 2131034679;
  public static final int search_refresh_label = 2131034701;
  /**
   * 2131034767 is entry 655 (0x28F). An authority has to be handled as text, so this int is useful
   * only after getString has resolved it.
   */
  public static final int search_suggest_authority = 2131034767;
  public static final int secondstep = 2131034601;
  public static final int sectioninfo_label = 2131034505;
  public static final int select_chapter_dialog_back = 2131034182;
  public static final int select_chapter_dialog_title = 2131034181;
  public static final int select_explore_dialog_back = 2131034727;
  public static final int select_explore_dialog_title = 2131034726;
  public static final int select_source_dialog_title = 2131034684;
  public static final int select_source_down_dialog_title = 2131034177;
  public static final int send_message = 2131034591;
  public static final int service_is_running = 2131034439;
  public static final int setting = 2131034346;
  public static final int setting_change_tip = 2131034397;
  public static final int setting_char_shortcut = 2131034347;
  public static final int setting_cloudaccept_switch_display = 2131034410;
  public static final int setting_cloudaccept_switch_key = 2131034411;
  public static final int setting_cloudaccept_switch_off = 2131034413;
  public static final int setting_cloudaccept_switch_on = 2131034412;
  public static final int setting_cloudaccept_switch_title = 2131034409;
  public static final int setting_cloudaccept_title = 2131034360;
  public static final int setting_cloudshare_local_machineinfo_key = 2131034408;
  public static final int setting_cloudshare_machinecode_display = 2131034406;
  public static final int setting_cloudshare_machinecode_key = 2131034407;
  public static final int setting_cloudshare_machinecode_title = 2131034405;
  public static final int setting_cloudshare_title = 2131034359;
  public static final int setting_download_activetask_display = 2131034390;
  public static final int setting_download_activetask_key = 2131034391;
  public static final int setting_download_activetask_title = 2131034389;
  /**
   * In the autoResume family the IDs run display 2131034361, title 2131034362, key 2131034363, on
   * 2131034364, off 2131034365. The wifi family below orders title before display, so no fixed
   * offset leads from one member of a family to another.
   */
  public static final int setting_download_autoResume_display = 2131034361;
  public static final int setting_download_autoResume_key = 2131034363;
  public static final int setting_download_autoResume_off = 2131034365;
  public static final int setting_download_autoResume_on = 2131034364;
  public static final int setting_download_autoResume_title = 2131034362;
  public static final int setting_download_dir_display = 2131034372;
  public static final int setting_download_dir_key = 2131034374;
  public static final int setting_download_dir_title = 2131034373;
  public static final int setting_download_title = 2131034357;
  public static final int setting_download_wifi_alert = 2131034368;
  public static final int setting_download_wifi_display = 2131034367;
  /**
   * 2131034369 is 0x7F050101, entry 257, in the middle of the wifi run that goes from title
   * 2131034366 to off 2131034371. The extra setting_download_wifi_alert at 2131034368 shifts the
   * key and the on/off entries one place further than in the autoResume family.
   */
  public static final int setting_download_wifi_key = 2131034369;
  public static final int setting_download_wifi_off = 2131034371;
  public static final int setting_download_wifi_on = 2131034370;
  public static final int setting_download_wifi_title = 2131034366;
  public static final int setting_downloaddir_cancel = 2131034574;
  public static final int setting_downloaddir_newfolder = 2131034572;
  public static final int setting_downloaddir_ok = 2131034573;
  public static final int setting_downloaddir_path = 2131034575;
  public static final int setting_favorite_notice_display = 2131034423;
  public static final int setting_favorite_notice_key = 2131034422;
  public static final int setting_favorite_notice_off = 2131034428;
  public static final int setting_favorite_notice_on = 2131034427;
  public static final int setting_favorite_notice_title = 2131034421;
  public static final int setting_favorite_title = 2131034420;
  public static final int setting_lowbitrate_model_display = 2131034393;
  public static final int setting_lowbitrate_model_key = 2131034394;
  public static final int setting_lowbitrate_model_message = 2131034396;
  public static final int setting_lowbitrate_model_summary = 2131034395;
  public static final int setting_lowbitrate_model_title = 2131034392;
  public static final int setting_machinecode_key = 2131034415;
  public static final int setting_machinecode_title = 2131034414;
  public static final int setting_num_shortcut = 2131034348;
  public static final int setting_play_title = 2131034358;
  /**
   * setting_priority_resourcecode (2131034664, entry 552) and setting_downloaddir_ok (2131034573)
   * sit far from setting_download_dir_key (2131034374), despite the shared prefix. A prefix groups
   * names, not IDs.
   */
  public static final int setting_priority_resourcecode = 2131034664;
  public static final int setting_service_entrance_display = 2131034376;
  public static final int setting_service_entrance_key = 2131034377;
  public static final int setting_service_entrance_title = 2131034375;
  public static final int setting_shortvideo_thirdparty_player_key = 2131034569;
  public static final int setting_system_title = 2131034356;
  public static final int setting_systemconfig_priority_display = 2131034403;
  public static final int setting_systemconfig_priority_key = 2131034404;
  public static final int setting_systemconfig_priority_title = 2131034402;
  public static final int setting_thirdparty_player_title = 2131034568;
  public static final int setting_thirdparty_videoplayer_display = 2131034385;
  public static final int setting_thirdparty_videoplayer_key = 2131034386;
  public static final int setting_thirdparty_videoplayer_off = 2131034388;
  public static final int setting_thirdparty_videoplayer_on = 2131034387;
  public static final int setting_thirdparty_videoplayer_title = 2131034384;
  public static final int setting_videoplayer_fullscreen_display = 2131034380;
  public static final int setting_videoplayer_fullscreen_key = 2131034381;
  public static final int setting_videoplayer_fullscreen_off = 2131034383;
  public static final int setting_videoplayer_fullscreen_on = 2131034382;
  public static final int setting_videoplayer_fullscreen_title = 2131034379;
  /**
   * sexlabel (2131034303) and genderlable (2131034634) are distinct entries, as are birthdaylabel
   * (2131034304) and birthlable (2131034635). Choosing between them selects a different entry,
   * even if the two texts happen to match.
   */
  public static final int sexlabel = 2131034303;
  public static final int share = 2131034538;
  public static final int share_char_shortcut = 2131034747;
  /**
   * share_char_delete (2131034748) sits between share_char_shortcut (2131034747) and
   * share_num_shortcut (2131034750), and share_num_delete is 2131034751. The delete and shortcut
   * variants are separate entries, and each needs its own field.
   */
  public static final int share_char_delete = 2131034748;
  public static final int share_content = 2131034515;
  public static final int share_friend = 2131034214;
  public static final int share_num_shortcut = 2131034750;
  public static final int share_num_delete = 2131034751;
  public static final int share_subject = 2131034213;
  public static final int share_text = 2131034355;
  public static final int share_type_prompt = 2131034326;
  public static final int show_exchange = 2131034477;
  public static final int sinaWeibo = 2131034455;
  public static final int sinaWeiboBtnShow = 2131034454;
  public static final int sinaWeiboLogin = 2131034451;
  public static final int sinaWeiboReg = 2131034453;
  public static final int sinaWeiboTitle = 2131034452;
  public static final int sinaloginlable = 2131034648;
  public static final int siteConfig = 2131034151;
  public static final int siteConfigPref = 2131034173;
  public static final int siteConfigUrl = 2131034153;
  public static final int sms_bind_phone = 2131034584;
  public static final int sms_bind_success = 2131034583;
  public static final int sms_btn_next = 2131034578;
  public static final int sms_captcha = 2131034581;
  public static final int sms_captcha_label = 2131034582;
  public static final int sms_edtphone = 2131034579;
  public static final int sms_send_wait = 2131034580;
  public static final int sort = 2131034509;
  public static final int sort_char_shortcut = 2131034510;
  public static final int sort_epsider = 2131034535;
  public static final int sort_num_shortcut = 2131034511;
  public static final int sort_type_drop = 2131034513;
  public static final int sort_type_rise = 2131034512;
  public static final int storage_error_alert = 2131034607;
  public static final int str_agree = 2131034341;
  public static final int str_auto_login = 2131034280;
  public static final int str_back = 2131034288;
  public static final int str_bind_user_info = 2131034333;
  public static final int str_binding = 2131034294;
  public static final int str_binding_again = 2131034310;
  public static final int str_binding_failed = 2131034309;
  public static final int str_binding_ok = 2131034307;
  public static final int str_binding_succ = 2131034300;
  public static final int str_bindsms = 2131034297;
  public static final int str_cancel = 2131034289;
  public static final int str_createfriends = 2131034456;
  public static final int str_editorUser = 2131034305;
  public static final int str_email_format_error = 2131034337;
  public static final int str_exist_username = 2131034322;
  public static final int str_goto_qq = 2131034468;
  public static final int str_i_bind = 2131034323;
  public static final int str_i_bind_new = 2131034325;
  public static final int str_i_new = 2131034324;
  public static final int str_ks_clear_history = 2131034435;
  public static final int str_ks_clear_history_success = 2131034437;
  public static final int str_ks_favorite = 2131034433;
  public static final int str_ks_history = 2131034434;
  public static final int str_ks_myrecommend = 2131034431;
  public static final int str_ks_myvideo = 2131034432;
  public static final int str_ks_no_history = 2131034436;
  public static final int str_kspassword = 2131034335;
  public static final int str_ksusername = 2131034334;
  public static final int str_login = 2131034274;
  public static final int str_login_attention = 2131034275;
  public static final int str_login_failed = 2131034284;
  public static final int str_login_failed_msg = 2131034285;
  public static final int str_login_success = 2131034283;
  public static final int str_login_user = 2131034273;
  public static final int str_logined = 2131034282;
  public static final int str_logining = 2131034286;
  public static final int str_logout = 2131034296;
  public static final int str_logout_ok = 2131034299;
  public static final int str_mail_address = 2131034338;
  public static final int str_more_desc = 2131034312;
  public static final int str_nickname = 2131034301;
  public static final int str_noquery_tips = 2131034586;
  public static final int str_ok = 2131034308;
  public static final int str_password = 2131034278;
  public static final int str_please_input = 2131034316;
  public static final int str_please_login = 2131034276;
  public static final int str_pwd_repeat_error = 2131034315;
  public static final int str_pwdagain = 2131034279;
  public static final int str_qq_back = 2131034469;
  public static final int str_qq_prompt = 2131034470;
  public static final int str_reg = 2131034281;
  public static final int str_reg_again = 2131034293;
  public static final int str_reg_alert = 2131034314;
  public static final int str_reg_binding = 2131034291;
  public static final int str_reg_failed = 2131034292;
  public static final int str_reg_succ = 2131034290;
  public static final int str_share = 2131034317;
  public static final int str_share_failed = 2131034319;
  public static final int str_share_setting = 2131034457;
  public static final int str_share_succ = 2131034318;
  public static final int str_sharelistdesc = 2131034313;
  public static final int str_sharesyncdesc = 2131034332;
  public static final int str_sina_prompt = 2131034471;
  public static final int str_skip = 2131034330;
  public static final int str_submit = 2131034287;
  public static final int str_success_nickname = 2131034306;
  public static final int str_sync = 2131034331;
  public static final int str_terms_of_service = 2131034343;
  public static final int str_terms_of_service_checkbox = 2131034339;
  public static final int str_terms_of_service_error = 2131034342;
  public static final int str_terms_of_service_title = 2131034340;
  public static final int str_title_share = 2131034311;
  public static final int str_unbind_failed = 2131034321;
  public static final int str_unbind_succ = 2131034320;
  public static final int str_unbinding = 2131034295;
  public static final int str_unbindsms = 2131034298;
  public static final int str_user = 2131034763;
  public static final int str_username = 2131034277;
  public static final int str_username_2 = 2131034336;
  public static final int submit_btn = 2131034605;
  public static final int submit_waiting = 2131034606;
  public static final int sync_cloud_favorite = 2131034594;
  /**
   * Stored as text under 2131034448, entry 336. A year read from it is whatever the resource table
   * holds and does not follow the device clock, and turning it into an int needs Integer.parseInt
   * on the resolved string.
   */
  public static final int system_current_year = 2131034448;
  public static final int system_update_message = 2131034211;
  public static final int system_update_sure = 2131034212;
  /**
   * task_status_preparing through task_status_finished hold 2131034715 to 2131034720, in the order
   * preparing, ready, running, busy, paused, finished. task_status_mediadir_unmounted, however, is
   * 2131034463, so mapping a status to text by adding an offset to one base ID would miss that
   * entry.
   */
  public static final int task_status_busy = 2131034718;
  public static final int task_status_finished = 2131034720;
  public static final int task_status_mediadir_unmounted = 2131034463;
  public static final int task_status_paused = 2131034719;
  public static final int task_status_preparing = 2131034715;
  public static final int task_status_ready = 2131034716;
  public static final int task_status_running = 2131034717;
  public static final int telephone_number = 2131034603;
  public static final int thirdparty_loginlable = 2131034647;
  public static final int thirdparty_player_switch = 2131034570;
  public static final int thirdstep = 2131034602;
  public static final int title_backlable = 2131034640;
  public static final int totalSize = 2131034215;
  public static final int txtassetname = 2131034745;
  /**
   * type_movie, type_series and type_variety are the consecutive entries 2131034758, 2131034759
   * and 2131034760. Only their names tie them to any kind of content.
   */
  public static final int type_movie = 2131034758;
  public static final int type_series = 2131034759;
  public static final int type_variety = 2131034760;
  public static final int updater_dialog_cancel = 2131034210;
  public static final int updater_dialog_market = 2131034209;
  public static final int updater_dialog_ok = 2131034208;
  public static final int updater_dialog_title = 2131034207;
  /**
   * 2131034344 is entry 232, one below UserNotifyUrl's 2131034345. As with pageSize, any duration
   * must be parsed from the resolved text, because the ID itself carries no time value.
   */
  public static final int userNotifyTimer = 2131034344;
  public static final int user_loginlable = 2131034641;
  public static final int userattentionlist = 2131034328;
  public static final int usernamelable = 2131034644;
  public static final int usersharedesc = 2131034329;
  public static final int usersharelistdesc = 2131034327;
  public static final int versionname_text = 2131034235;
  public static final int video_back_text = 2131034179;
  public static final int video_chapters_title = 2131034199;
  public static final int video_chatpers_char_shortcut = 2131034200;
  public static final int video_chatpers_num_shortcut = 2131034201;
  public static final int video_dialog_title = 2131034174;
  public static final int video_fullscreen_attr = 2131034195;
  public static final int video_hide_text = 2131034180;
  public static final int video_play_help = 2131034264;
  public static final int video_preference = 2131034567;
  public static final int video_progress_settings = 2131034194;
  public static final int video_reload_char_shortcut = 2131034203;
  public static final int video_reload_num_shortcut = 2131034204;
  public static final int video_reload_title = 2131034202;
  public static final int video_resize_char_shortcut = 2131034205;
  public static final int video_resize_num_shortcut = 2131034206;
  public static final int videoplayer_name = 2131034178;
  public static final int votePercentageText = 2131034592;
  /**
   * votePercentageText1 is 2131034771, nowhere near votePercentageText's 2131034592, but directly
   * after playPercentageText's 2131034770. A digit suffix in a name says nothing about where its
   * ID lies.
   */
  public static final int votePercentageText1 = 2131034771;
  public static final int vote_videos = 2131034564;
  public static final int wait4push_label = 2131034483;
  public static final int watchNowLabel = 2131034685;
  public static final int watch_method_videoplayer = 2131034175;
  public static final int watch_method_webpage = 2131034176;
  public static final int wy_recommend = 2131034558;
  public static final int year_prompt = 2131034146;
  /**
   * zyfinished is 2131034522. Together with no_finished, finished and no_zyfinished, it forms the
   * run 2131034519 to 2131034522, although those fields are scattered through this list.
   */
  public static final int zyfinished = 2131034522;
}
