package cc.fennelin.android;

/**Styles for UI components */
public final class R$style {

    public static final int AppTheme=0x7f090000;

    /** The animations of the opening and closing of the selection panel */
    public static final int dialogWindowAnim=0x7f090001;

    public static final int downing_progressBar_download=0x7f090002;
}
