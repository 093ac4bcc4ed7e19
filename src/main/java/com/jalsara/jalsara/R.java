package com.jalsara.jalsara;

public final class R {
    public static final class attr {
        public static final int alignmentMode=0x7f010004;
        public static final int columnCount=0x7f010002;
        public static final int columnOrderPreserved=0x7f010006;
        public static final int layout_column=0x7f010009;
        public static final int layout_columnSpan=0x7f01000a;
        public static final int layout_gravity=0x7f01000b;
        public static final int layout_row=0x7f010007;
        public static final int layout_rowSpan=0x7f010008;
        public static final int orientation=0x7f010000;
        public static final int rowCount=0x7f010001;
        public static final int rowOrderPreserved=0x7f010005;
        public static final int useDefaultMargins=0x7f010003;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f090000;
        public static final int ga_reportUncaughtExceptions=0x7f090001;
    }
    public static final class dimen {
        public static final int default_gap=0x7f070000;
    }
    public static final class drawable {
        public static final int foursquare=0x7f020038;
        public static final int google=0x7f020039;
        public static final int ic_launcher=0x7f02003f;
        public static final int linkedin=0x7f020041;
        public static final int myspace=0x7f02004c;
        public static final int twitter=0x7f02007f;
        public static final int yahoo=0x7f020084;
        public static final int yammer=0x7f020085;
    }
    public static final class id {
        public static final int alignBounds=0x7f060002;
        public static final int alignMargins=0x7f060003;
        public static final int appirater_cancel_button=0x7f060085;
        public static final int appirater_message_area=0x7f060082;
        public static final int appirater_rate_button=0x7f060083;
        public static final int appirater_rate_later_button=0x7f060084;
        public static final int bottom=0x7f060005;
        public static final int center=0x7f06000c;
        public static final int center_horizontal=0x7f06000a;
        public static final int center_vertical=0x7f060008;
        public static final int clip_horizontal=0x7f06000f;
        public static final int clip_vertical=0x7f06000e;
        public static final int end=0x7f060011;
        public static final int fill=0x7f06000d;
        public static final int fill_horizontal=0x7f06000b;
        public static final int fill_vertical=0x7f060009;
        public static final int horizontal=0x7f060000;
        public static final int left=0x7f060006;
        public static final int right=0x7f060007;
        public static final int start=0x7f060010;
        public static final int top=0x7f060004;
        public static final int vertical=0x7f060001;
    }
    public static final class layout {
        public static final int appirater=0x7f030006;
    }
    public static final class string {
        public static final int ga_trackingId=0x7f080000;
        public static final int APPIRATER_CANCEL_BUTTON=0x7f080003;
        public static final int APPIRATER_MESSAGE=0x7f080001;
        public static final int APPIRATER_MESSAGE_TITLE=0x7f080002;
        public static final int APPIRATER_RATE_BUTTON=0x7f080004;
        public static final int APPIRATER_RATE_LATER=0x7f080005;
        public static final int app_name=0x7f080006;
        public static final int email_client_chooser=0x7f080007;
        public static final int error_sharing=0x7f080009;
        public static final int internet_not_connected=0x7f08000b;
        public static final int shared_successfully=0x7f080008;
        public static final int sharing_is_progressing=0x7f08000a;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
    }
    public static final class styleable {
        public static final int[] GridLayout_Layout={
                0x010100f4, 0x010100f5, 0x010100f6, 0x010100f7,
                0x010100f8, 0x010100f9, 0x010100fa, 0x7f010007,
                0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
        };
        public static final int GridLayout_Layout_android_layout_height=1;
        public static final int GridLayout_Layout_android_layout_margin=2;
        public static final int GridLayout_Layout_android_layout_marginBottom=6;
        public static final int GridLayout_Layout_android_layout_marginLeft=3;
        public static final int GridLayout_Layout_android_layout_marginRight=5;
        public static final int GridLayout_Layout_android_layout_marginTop=4;
        public static final int GridLayout_Layout_android_layout_width=0;
        public static final int GridLayout_Layout_layout_column=9;
        public static final int GridLayout_Layout_layout_columnSpan=10;
        public static final int GridLayout_Layout_layout_gravity=11;
        public static final int GridLayout_Layout_layout_row=7;
        public static final int GridLayout_Layout_layout_rowSpan=8;
        public static final int[] GridLayout={
                0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
                0x7f010004, 0x7f010005, 0x7f010006
        };
        public static final int GridLayout_alignmentMode=4;
        public static final int GridLayout_columnCount=2;
        public static final int GridLayout_columnOrderPreserved=6;
        public static final int GridLayout_orientation=0;
        public static final int GridLayout_rowCount=1;
        public static final int GridLayout_rowOrderPreserved=5;
        public static final int GridLayout_useDefaultMargins=3;
    }
}
