package cc.fennelin.android;

/** Misc numerical constants */
public final class R$integer {

    /** Number of columns in the corpus selection dialog */
    public static final int corpus_selection_dialog_columns=0x7f070000;
}
