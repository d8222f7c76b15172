package cc.fennelin.android;

/** Contains arrays of strings and integers */
public final class R$array {

    /** Contains available homepages */
    public static final int setting_homepage=0x7f060000;

    /** Contains urls of available homepages */
    public static final int setting_homepage_url=0x7f060001;
}
