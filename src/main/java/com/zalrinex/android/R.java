package com.zalrinex.android;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 0x7f050027;
        public static int beige = 0x7f050021;
        public static int white = 0x7f050312;
        public static int brun = 0x7f05002e;
        public static int beigeTresFonce = 0x7f050024;
        public static int beigeClair = 0x7f050022;
        public static int beigeFonce = 0x7f050023;
        public static int ligth_grey = 0x7f050067;
        public static int note_text_disabled = 0x7f0502f6;
        public static int orangeBordsCarreNomsJoursSemaine = 0x7f0502fa;
        public static int orangeCentreCarreNomsJoursSemaine = 0x7f0502fb;
        public static int beigeTresFonce2 = 0x7f050025;
        public static int beigeTresFonce3 = 0x7f050026;

        private color() {}
    }

    public static final class drawable {
        public static int bg = 0x7f070079;
        public static int cal_left_arrow_off = 0x7f070082;
        public static int cal_left_arrow_on = 0x7f070083;
        public static int cal_right_arrow_off = 0x7f070084;
        public static int cal_right_arrow_on = 0x7f070085;
        public static int calendar_bg_orange_header = 0x7f070088;
        public static int calendar_button_selector = 0x7f070089;
        public static int calendar_left_arrow_selector = 0x7f07008a;
        public static int calendar_right_arrow_selector = 0x7f07008b;
        public static int calendar_tile_small_candle2 = 0x7f07008e;
        public static int calendar_tile_small = 0x7f07008d;
        public static int calendar_bar = 0x7f070086;
        public static int calendar_bg_orange = 0x7f070087;
        public static int ciergepascal = 0x7f070091;
        public static int ciergemois = 0x7f070090;
        public static int ic_baseline_cancel_24 = 0x7f07009a;
        public static int ic_baseline_save_24 = 0x7f0700a0;
        public static int ic_baseline_format_italic_24 = 0x7f07009d;
        public static int question = 0x7f070109;
        public static int icon_promesses_config = 0x7f0700bc;
        public static int calendar_tile = 0x7f07008c;
        public static int ic_tab_promesses = 0x7f0700b6;
        public static int saint_bridget_of_sweden = 0x7f07010a;
        public static int icon_calendar_config = 0x7f0700b9;
        public static int my_shape = 0x7f0700fa;
        public static int ic_baseline_format_bold_24 = 0x7f07009b;
        public static int icon_priere_config = 0x7f0700bb;
        public static int ic_baseline_format_clear_24 = 0x7f07009c;
        public static int ic_baseline_format_underlined_24 = 0x7f07009f;
        public static int luminion = 0x7f0700bf;
        public static int ic_baseline_format_size_24 = 0x7f07009e;
        public static int ic_tab_params = 0x7f0700b4;
        public static int calendar_top_header = 0x7f07008f;
        public static int splash_background = 0x7f07010b;
        public static int ic_tab_statistics = 0x7f0700b7;
        public static int ic_launcher = 0x7f0700aa;
        public static int ic_tab_calendar = 0x7f0700b3;
        public static int your_button_border = 0x7f07010f;
        public static int icon_params_config = 0x7f0700ba;
        public static int icon_statistics_config = 0x7f0700bd;
        public static int ic_tab_priere = 0x7f0700b5;

        private drawable() {}
    }

    public static final class id {
        public static int toolbar = 0x7f080225;
        public static int dividerFin = 0x7f0800b3;
        public static int calendar_day_gridcell = 0x7f080074;
        public static int icon = 0x7f0800f9;
        public static int divider = 0x7f0800b1;
        public static int prevMonth = 0x7f08018d;
        public static int currentMonth = 0x7f080098;
        public static int nextMonth = 0x7f08015f;
        public static int save = 0x7f0801b3;
        public static int main_layout = 0x7f080118;
        public static int GridLayout1 = 0x7f080006;
        public static int imageView1 = 0x7f0800ff;
        public static int num_events_per_day = 0x7f080168;
        public static int divider3 = 0x7f0800b2;
        public static int calendar = 0x7f080073;
        public static int editTextPriere = 0x7f0800c6;
        public static int cancel = 0x7f080076;
        public static int pager = 0x7f08017e;
        public static int empty_view = 0x7f0800cd;
        public static int selectedDayMonthYear = 0x7f0801ce;
        public static int tab_layout = 0x7f0801f9;
        public static int view_pager = 0x7f08023d;
        public static int btnEditPrayer = 0x7f080069;
        public static int textView3 = 0x7f080210;
        public static int btnSubmit = 0x7f08006b;
        public static int btnResetPrayer = 0x7f08006a;
        public static int radioGroup1 = 0x7f0801a4;
        public static int editText = 0x7f0800c2;
        public static int underline = 0x7f080235;
        public static int italic = 0x7f080109;
        public static int bold = 0x7f080063;
        public static int imageViewCiergemois = 0x7f080100;
        public static int imageViewCiergepascal = 0x7f080101;
        public static int editTextCiergemois = 0x7f0800c3;
        public static int editTextCiergepascal = 0x7f0800c4;
        public static int editTextluminion = 0x7f0800c8;
        public static int imageViewluminion = 0x7f080102;
        public static int textView = 0x7f08020f;
        public static int formatClear = 0x7f0800e5;
        public static int buttonExport = 0x7f08006e;
        public static int relativeLayout = 0x7f0801a9;
        public static int relativeLayout1 = 0x7f0801aa;
        public static int textViewPathName = 0x7f080212;
        public static int scrollViewExport = 0x7f0801be;
        public static int ButtonDataExport = 0x7f080003;
        public static int textTitleFillPeriod = 0x7f08020d;
        public static int buttonDatePickerStart = 0x7f08006d;
        public static int buttonDatePickerEnd = 0x7f08006c;
        public static int textViewStartDate = 0x7f080215;
        public static int editTextStartDateSelected = 0x7f0800c7;
        public static int textViewEndDate = 0x7f080211;
        public static int editTextEndDateSelected = 0x7f0800c5;
        public static int scrollViewPromesses = 0x7f0801c0;
        public static int textViewPromesses = 0x7f080214;
        public static int scrollViewPriere = 0x7f0801bf;
        public static int textViewPriere = 0x7f080213;
        public static int scrollViewEditPriere = 0x7f0801bd;
        public static int buttonReturn = 0x7f080070;
        public static int buttonValidateAndGoUp = 0x7f080071;
        public static int radioButtonKorean = 0x7f08019c;
        public static int radioButtonPolish = 0x7f08019d;
        public static int radioButtonPortuguese = 0x7f08019e;
        public static int radioButtonArab = 0x7f080191;
        public static int radioButtonJapanese = 0x7f08019b;
        public static int radioButtonGerman = 0x7f080198;
        public static int radioButtonEnglish = 0x7f080196;
        public static int radioMailOnly = 0x7f0801a6;
        public static int radioButtonDefault = 0x7f080194;
        public static int radioButtonSpanish = 0x7f0801a1;
        public static int radioButtonFrench = 0x7f080197;
        public static int radioButtonDutch = 0x7f080195;
        public static int radioButtonUkrainian = 0x7f0801a3;
        public static int radioGroupLanguage = 0x7f0801a5;
        public static int radioButtonRomanian = 0x7f08019f;
        public static int radioButtonRussian = 0x7f0801a0;
        public static int radioButtonItalian = 0x7f08019a;
        public static int radioButtonCroatian = 0x7f080193;
        public static int radioButtonHungarian = 0x7f080199;
        public static int radioButtonSwedish = 0x7f0801a2;
        public static int radioButtonChineseTradi = 0x7f080192;
        public static int textsize = 0x7f08021f;

        private id() {}
    }

    public static final class layout {
        public static int main = 0x7f0b003c;
        public static int activity_main = 0x7f0b001c;
        public static int edit_prayer = 0x7f0b0034;
        public static int calendar_day_gridcell = 0x7f0b001e;
        public static int dataexport = 0x7f0b0024;
        public static int promises = 0x7f0b007c;
        public static int prayer = 0x7f0b007b;
        public static int statistics = 0x7f0b0081;
        public static int calendar = 0x7f0b001d;
        public static int parameters = 0x7f0b007a;
        public static int customtab = 0x7f0b0023;
        public static int cust_toast_layout_year = 0x7f0b0021;
        public static int cust_toast_layout_day = 0x7f0b001f;
        public static int cust_toast_layout_month = 0x7f0b0020;

        private layout() {}
    }

    public static final class string {
        public static int Confirme = 0x7f0f0006;
        public static int AddPrayerHint = 0x7f0f0000;
        public static int EndDate = 0x7f0f000f;
        public static int app_name = 0x7f0f0047;
        public static int MediumCandel = 0x7f0f001b;
        public static int Return = 0x7f0f0023;
        public static int MailOnly = 0x7f0f001a;
        public static int FileWriteFailed = 0x7f0f0012;
        public static int AskChangeLangageSettings = 0x7f0f0001;
        public static int Fill = 0x7f0f0013;
        public static int NoSoftwareMail = 0x7f0f001c;
        public static int PrayerCancel = 0x7f0f001e;
        public static int PlaceHolderDate = 0x7f0f001d;
        public static int startDate = 0x7f0f00d7;
        public static int SelectTheDate = 0x7f0f0024;
        public static int validateAndGoUp = 0x7f0f00da;
        public static int normal = 0x7f0f00c7;
        public static int PrayerSaving = 0x7f0f0020;
        public static int FillingConfirmation = 0x7f0f0016;
        public static int _years = 0x7f0f002a;
        public static int BigCandel = 0x7f0f0003;
        public static int EditPrayer = 0x7f0f000d;
        public static int large = 0x7f0f0062;
        public static int FillPrayerPeriodTitle = 0x7f0f0015;
        public static int MailAndTextFile = 0x7f0f0019;
        public static int small = 0x7f0f00d5;
        public static int priere = 0x7f0f00cd;
        public static int veryLarge = 0x7f0f00db;
        public static int DataExport = 0x7f0f0007;
        public static int _months = 0x7f0f0029;
        public static int verySmall = 0x7f0f00dc;
        public static int FillDatePeriodPlease = 0x7f0f0014;
        public static int MailAndPDF = 0x7f0f0018;
        public static int Language = 0x7f0f0017;
        public static int BeginDateShouldBeBeforeEndingDate = 0x7f0f0002;
        public static int textSize = 0x7f0f00d9;
        public static int Confirmation = 0x7f0f0005;
        public static int Cancel = 0x7f0f0004;
        public static int StartDate = 0x7f0f0025;
        public static int EXPORT = 0x7f0f000c;
        public static int EditPrayerTitle = 0x7f0f000e;
        public static int DefaultLanguage = 0x7f0f0009;
        public static int DeviceMemoryAndTextFile = 0x7f0f000b;
        public static int DeviceMemoryAndPDF = 0x7f0f000a;
        public static int _choice = 0x7f0f0027;
        public static int PrayerDefault = 0x7f0f001f;
        public static int ExternalFolderUnavailable = 0x7f0f0010;
        public static int ResetDefaultPrayer = 0x7f0f0021;
        public static int smallCandel = 0x7f0f00d6;
        public static int FileLocation = 0x7f0f0011;
        public static int DateError = 0x7f0f0008;
        public static int ResetPrayerConfirmation = 0x7f0f0022;
        public static int UndoChanges = 0x7f0f0026;
        public static int _days = 0x7f0f0028;
        public static int promises = 0x7f0f00ce;

        private string() {}
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 0x7f060051;
        public static int activity_vertical_margin = 0x7f060052;
        public static int cell_size_Width = 0x7f060058;
        public static int text_size = 0x7f06032a;
        public static int cell_size_Height = 0x7f060057;

        private dimen() {}
    }

    public static final class style {
        public static int calendar_event_style = 0x7f10047c;
        public static int RichTextTheme = 0x7f10014f;
        public static int AppTheme = 0x7f10000c;
        public static int SplashTheme = 0x7f10019f;
        public static int AppBaseTheme = 0x7f10000b;
        public static int CustomTabLayout = 0x7f10012c;
        public static int BaseTheme = 0x7f100128;
        public static int Theme_App_Starting = 0x7f10021d;

        private style() {}
    }

    public static final class menu {
        public static int menu = 0x7f0d0000;

        private menu() {}
    }
}
