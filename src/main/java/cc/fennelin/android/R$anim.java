package cc.fennelin.android;

/** Animations for transitions among the search flow. */
public final class R$anim {

    /** The closing animation for the corpus selection panel. */
    public static final int corpus_selector_close=0x7f040000;

    /** The opening animation for the corpus selection panel. */
    public static final int corpus_selector_open=0x7f040001;
}
