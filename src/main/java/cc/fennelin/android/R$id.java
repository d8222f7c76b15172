package cc.fennelin.android;

/**Ids of the UI widgets*/
public final class R$id {

    /** The back button on the toolbar */
    public static final int browser_back=0x7f0a0001;

    /** The browser toolbar */
    public static final int browser_bar=0x7f0a0015;

    /** The forword button on the toolbar */
    public static final int browser_forword=0x7f0a0002;

    /** The home button on the toolbar.*/
    public static final int browser_home=0x7f0a0000;

    /** The open button on the toolbar */
    public static final int browser_open=0x7f0a0004;

    /** The refresh button on the toolbar */
    public static final int browser_refresh=0x7f0a0003;

    /** The button for clearing history searches */
    public static final int clear_history=0x7f0a0005;

    public static final int cancel_btn=0x7f0a001b;

    /** The grid view showing all available corpora */
    public static final int corpus_grid=0x7f0a000a;

    /** The button in the search box for popping up the corpus selection panel.<br/>
     *  This button shows an image indicating the selected corpus */
    public static final int corpus_indicator=0x7f0a000c;

    public static final int corpus_selector_arrow=0x7f0a0007;

    public static final int corpus_selector_frame=0x7f0a0008;

    public static final int corpus_selector_header=0x7f0a0009;

    public static final int diverline=0x7f0a001a;

    public static final int hhhhh=0x7f0a0017;

    /** The panel that contains the history searches */
    public static final int history_panel=0x7f0a0013;

    public static final int listView1=0x7f0a0019;

    /** The list of history searches */
    public static final int listhistory=0x7f0a0014;

    public static final int main=0x7f0a0016;

    public static final int panel=0x7f0a000b;

    /** The progress bar for loading webpages */
    public static final int progressbar_loading=0x7f0a0011;

    /** The button for initiating search */
    public static final int search_go_btn=0x7f0a0010;

    /** The search input box */
    public static final int search_input_box=0x7f0a000e;

    /** The icon in each item of the corpus selection panel */
    public static final int source_icon=0x7f0a0006;

    public static final int speak_btn=0x7f0a0018;

    /** The button for initiating speech search */
    public static final int speak_go_btn=0x7f0a000f;

    public static final int speak_result_img=0x7f0a001c;

    public static final int speak_result_txt=0x7f0a001d;

    /** The text view in each autocomplete row */
    public static final int suggestionname=0x7f0a001f;

    /** The ImageView indicating the corpus associated with a autocomplete row */
    public static final int suggetionimage=0x7f0a001e;

    public static final int umeng_common_app=0x7f0a0020;

    public static final int umeng_common_appIcon=0x7f0a0021;

    public static final int umeng_common_description=0x7f0a0025;

    public static final int umeng_common_notification=0x7f0a0023;

    public static final int umeng_common_progress_bar=0x7f0a0026;

    public static final int umeng_common_progress_text=0x7f0a0022;

    public static final int umeng_common_title=0x7f0a0024;

    public static final int widget_corpus_indicator=0x7f0a0027;

    /**Button for clearing text inside the search box */
    public static final int words_cancel=0x7f0a000d;

    /**The WebView for loading and displaying webpages */
    public static final int wv=0x7f0a0012;
}
