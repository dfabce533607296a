package com.galravio.gzjobs;

public final class R {

    public static final class style {
        public static final int ActionSheetDialogAnimation = 0x7f090063;
        public static final int ActionSheetDialogStyle = 0x7f090061;
        public static final int AddBankCardTextViewStyle = 0x7f090026;
        public static final int AnimBottom = 0x7f090006;
        public static final int AnimFade = 0x7f090004;
        public static final int AnimFade2 = 0x7f090005;
        public static final int AnimHead = 0x7f090009;
        public static final int AnimTop = 0x7f090007;
        public static final int AnimTop2 = 0x7f090008;
        public static final int Anim_style = 0x7f09000a;
        public static final int Anim_style2 = 0x7f09000b;
        public static final int AppBaseTheme = 0x7f09004b;
        public static final int AppTheme = 0x7f090000;
        public static final int AvatarIconStyle = 0x7f09002d;
        public static final int BindBankCardBottomStyle = 0x7f090025;
        public static final int BindBankCardEditTextStyle = 0x7f090022;
        public static final int BindBankCardHintStyle = 0x7f090024;
        public static final int BindBankCardRLayoutStyle = 0x7f090021;
        public static final int BindBankCardTextViewStyle = 0x7f090023;
        public static final int BottomTab = 0x7f09004e;
        public static final int ChangeButtonStyle = 0x7f09003e;
        public static final int ChangeLeftTextViewStyle = 0x7f090027;
        public static final int ChooseRecordStyle = 0x7f090040;
        public static final int DanWei_RatingBar = 0x7f09005e;
        public static final int DialogButtonStyle = 0x7f090038;
        public static final int DialogClosedButtonStyle = 0x7f09002a;
        public static final int DialogPayTypeRightArrow = 0x7f090036;
        public static final int DialogPayTypeStyle = 0x7f090035;
        public static final int DialogTitleStyle = 0x7f09002b;
        public static final int DividerStyle = 0x7f090028;
        public static final int DividerStyleNoHead = 0x7f090029;
        public static final int EMDialogStyle = 0x7f090032;
        public static final int GridPasswordStyle = 0x7f090037;
        public static final int GridPasswordView = 0x7f090039;
        public static final int GridPasswordView_Divider = 0x7f09003c;
        public static final int GridPasswordView_EditText = 0x7f09003b;
        public static final int GridPasswordView_TextView = 0x7f09003a;
        public static final int HeadScale = 0x7f090012;
        public static final int LoadingProgressStyle = 0x7f090034;
        public static final int MyAlertDialog = 0x7f09000f;
        public static final int MyDialogStyle = 0x7f09000e;
        public static final int MyDialogStyleBottom = 0x7f090010;
        public static final int MyDialogStyleCenter = 0x7f090060;
        public static final int MyDialogStyleTop = 0x7f090011;
        public static final int PayTypeIconStyle = 0x7f09003f;
        public static final int RPBase_CardView = 0x7f090041;
        public static final int RPCardView = 0x7f090042;
        public static final int RPCardView_Dark = 0x7f090044;
        public static final int RPCardView_Light = 0x7f090043;
        public static final int ReceivedMoneyStyle = 0x7f09002e;
        public static final int RecordReceivedCountStyle = 0x7f09002f;
        public static final int RecordReceivedCountTextStyle = 0x7f090031;
        public static final int RedPacketCheckStyle = 0x7f090017;
        public static final int RedPacketGreetingStyle = 0x7f090016;
        public static final int RedPacketIconStyle = 0x7f090015;
        public static final int RedPacketSponsorIconStyle = 0x7f090019;
        public static final int RedPacketSponsorStyle = 0x7f090018;
        public static final int SendMoneyBottomTextStyle = 0x7f09003d;
        public static final int SendMoneyButtonStyle = 0x7f09001d;
        public static final int SendMoneyEditTextStyle = 0x7f09001b;
        public static final int SendMoneyGreetingsStyle = 0x7f09001e;
        public static final int SendMoneyGroupRuleTipsStyle = 0x7f090020;
        public static final int SendMoneyLeftTextViewStyle = 0x7f09001a;
        public static final int SendMoneyRLayoutStyle = 0x7f09001f;
        public static final int SendMoneyRightTextViewStyle = 0x7f09001c;
        public static final int UserNameStyle = 0x7f090030;
        public static final int YzhMoneyIconStyle = 0x7f09002c;
        public static final int article_top = 0x7f09004a;
        public static final int bottom_line_edit_text_style = 0x7f090014;
        public static final int chat_content_date_style = 0x7f090001;
        public static final int chat_text_date_style = 0x7f090003;
        public static final int chat_text_name_style = 0x7f090002;
        public static final int consoulthome_item_style = 0x7f09004f;
        public static final int consoultmine_item_style = 0x7f090050;
        public static final int devide_line_eee = 0x7f090013;
        public static final int dialog_animation = 0x7f090033;
        public static final int dialogs = 0x7f090062;
        public static final int divider_horizontal = 0x7f090056;
        public static final int divider_vertical = 0x7f090055;
        public static final int dot_style = 0x7f090045;
        public static final int header_textview_color = 0x7f09004c;
        public static final int home_imageview = 0x7f090048;
        public static final int horizontal_slide = 0x7f09000c;
        public static final int icon_items = 0x7f090047;
        public static final int jobqz_item_style = 0x7f090051;
        public static final int line_diliver = 0x7f090052;
        public static final int line_diliver_03 = 0x7f090053;
        public static final int line_diliver_fff = 0x7f090054;
        public static final int mine_item_depart1_style = 0x7f09005a;
        public static final int mine_item_depart2_style = 0x7f09005b;
        public static final int mine_item_jobqzjl_style = 0x7f09005c;
        public static final int mine_item_jobqzjlarrow_style = 0x7f09005d;
        public static final int mine_item_rl_style = 0x7f090058;
        public static final int mine_item_search1_style = 0x7f090066;
        public static final int mine_item_search2_style = 0x7f090067;
        public static final int mine_item_user1_style = 0x7f090059;
        public static final int mine_item_user_style = 0x7f090057;
        public static final int mypopwindow_anim_style = 0x7f090064;
        public static final int nomer = 0x7f090046;
        public static final int nornal_style = 0x7f09000d;
        public static final int sc_textview_color = 0x7f09004d;
        public static final int showDialog = 0x7f09005f;
        public static final int timepopwindow_anim_style = 0x7f090065;
        public static final int update_dialog = 0x7f090049;
    }

    public static final class styleable {
        public static final int ContactItemView_contactItemImage = 0;
        public static final int ContactItemView_contactItemName = 1;
        public static final int EaseChatExtendMenu_numColumns = 0;
        public static final int EaseChatMessageList_msgListMyBubbleBackground = 0;
        public static final int EaseChatMessageList_msgListOtherBubbleBackground = 1;
        public static final int EaseChatMessageList_msgListShowUserAvatar = 2;
        public static final int EaseChatMessageList_msgListShowUserNick = 3;
        public static final int EaseContactList_ctsListInitialLetterBg = 3;
        public static final int EaseContactList_ctsListInitialLetterColor = 4;
        public static final int EaseContactList_ctsListPrimaryTextColor = 0;
        public static final int EaseContactList_ctsListPrimaryTextSize = 1;
        public static final int EaseContactList_ctsListShowSiderBar = 2;
        public static final int EaseConversationList_cvsListPrimaryTextColor = 0;
        public static final int EaseConversationList_cvsListPrimaryTextSize = 3;
        public static final int EaseConversationList_cvsListSecondaryTextColor = 1;
        public static final int EaseConversationList_cvsListSecondaryTextSize = 4;
        public static final int EaseConversationList_cvsListTimeTextColor = 2;
        public static final int EaseConversationList_cvsListTimeTextSize = 5;
        public static final int EaseEmojiconMenu_bigEmojiconRows = 0;
        public static final int EaseEmojiconMenu_emojiconColumns = 1;
        public static final int EaseImageView_ease_border_color = 0;
        public static final int EaseImageView_ease_border_width = 1;
        public static final int EaseImageView_ease_press_alpha = 2;
        public static final int EaseImageView_ease_press_color = 3;
        public static final int EaseImageView_ease_radius = 4;
        public static final int EaseImageView_ease_shape_type = 5;
        public static final int EaseSwitchButton_switchCloseImage = 1;
        public static final int EaseSwitchButton_switchOpenImage = 0;
        public static final int EaseSwitchButton_switchStatus = 2;
        public static final int EaseTitleBar_titleBarBackground = 3;
        public static final int EaseTitleBar_titleBarLeftImage = 1;
        public static final int EaseTitleBar_titleBarRightImage = 2;
        public static final int EaseTitleBar_titleBarTitle = 0;
        public static final int RPCardView_RPcardBackgroundColor = 2;
        public static final int RPCardView_RPcardCornerRadius = 3;
        public static final int RPCardView_RPcardElevation = 4;
        public static final int RPCardView_RPcardMaxElevation = 5;
        public static final int RPCardView_RPcardPreventCornerOverlap = 7;
        public static final int RPCardView_RPcardUseCompatPadding = 6;
        public static final int RPCardView_RPcontentPadding = 8;
        public static final int RPCardView_RPcontentPaddingBottom = 12;
        public static final int RPCardView_RPcontentPaddingLeft = 9;
        public static final int RPCardView_RPcontentPaddingRight = 10;
        public static final int RPCardView_RPcontentPaddingTop = 11;
        public static final int RPCardView_android_minHeight = 1;
        public static final int RPCardView_android_minWidth = 0;
        public static final int RPRecyclerView_RPlayoutManager = 1;
        public static final int RPRecyclerView_RPreverseLayout = 3;
        public static final int RPRecyclerView_RPspanCount = 2;
        public static final int RPRecyclerView_RPstackFromEnd = 4;
        public static final int RPRecyclerView_android_orientation = 0;
        public static final int app_RPleftImage = 1;
        public static final int app_RPmytitle = 0;
        public static final int app_RPrightImage = 2;
        public static final int app_RPrightText = 3;
        public static final int app_RPrightTextColor = 4;
        public static final int app_RPrightTextSize = 5;
        public static final int app_RPsubTitleText = 6;
        public static final int app_RPsubTitleTextColor = 7;
        public static final int app_RPsubTitleTextSize = 8;
        public static final int app_RPtitleBackground = 11;
        public static final int app_RPtitleTextColor = 9;
        public static final int app_RPtitleTextSize = 10;
        public static final int gridPasswordView_gpvGridColor = 3;
        public static final int gridPasswordView_gpvLineColor = 2;
        public static final int gridPasswordView_gpvLineWidth = 4;
        public static final int gridPasswordView_gpvPasswordLength = 5;
        public static final int gridPasswordView_gpvPasswordTransformation = 6;
        public static final int gridPasswordView_gpvPasswordType = 7;
        public static final int gridPasswordView_gpvTextColor = 0;
        public static final int gridPasswordView_gpvTextSize = 1;
        public static final int[] ContactItemView = {
            0x7f010042, 0x7f010043
        };
        public static final int[] EaseChatExtendMenu = {
            0x7f010011
        };
        public static final int[] EaseChatMessageList = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        public static final int[] EaseContactList = {
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e
        };
        public static final int[] EaseConversationList = {
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
            0x7f010009
        };
        public static final int[] EaseEmojiconMenu = {
            0x7f01000f, 0x7f010010
        };
        public static final int[] EaseImageView = {
            0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
            0x7f01001e
        };
        public static final int[] EaseSwitchButton = {
            0x7f010016, 0x7f010017, 0x7f010018
        };
        public static final int[] EaseTitleBar = {
            0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015
        };
        public static final int[] RPCardView = {
            0x0101013f, 0x01010140, 0x7f010033, 0x7f010034, 0x7f010035,
            0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a,
            0x7f01003b, 0x7f01003c, 0x7f01003d
        };
        public static final int[] RPRecyclerView = {
            0x010100c4, 0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041
        };
        public static final int[] app = {
            0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023,
            0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
            0x7f010029, 0x7f01002a
        };
        public static final int[] gridPasswordView = {
            0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f,
            0x7f010030, 0x7f010031, 0x7f010032
        };
    }
}
