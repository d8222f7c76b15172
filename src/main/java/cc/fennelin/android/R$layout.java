package cc.fennelin.android;

/** The UI layouts */
public final class R$layout {

    /** Layout of the browser toolbar */
    public static final int browser_toolbar=0x7f030000;

    /** Layout of the footview for alert to clear history seaches */
    public static final int clearhistoryfootview=0x7f030001;

    /** Layout of each item in the corpora selection panel */
    public static final int corpus_list_item=0x7f030002;

    /** Layout of the corpora selection panel */
    public static final int corpus_selection_dialog=0x7f030003;

    /** put it into MainActivity's content area */
    public static final int search_activity_layout=0x7f030004;

    public static final int speak_result=0x7f030005;

    public static final int speak_result_item=0x7f030006;

    public static final int suggestion_row=0x7f030007;

    public static final int umeng_common_download_notification=0x7f030008;

    /** The main layout of this widget. */
    public static final int widget=0x7f030009;
}
