package cc.fennelin.android;

/** Attributes for the UI. */
public final class R$attr {
}
