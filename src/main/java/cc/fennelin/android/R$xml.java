package cc.fennelin.android;

/** Resources describing the search widgets */
public final class R$xml {

    /** Search Widget Info */
    public static final int search_widget_info=0x7f050000;
}
