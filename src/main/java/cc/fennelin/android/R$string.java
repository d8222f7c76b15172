package cc.fennelin.android;

/** Contains string resources */
public final class R$string {

    public static final int UMAppUpdate=0x7f080007;

    public static final int UMBreak_Network=0x7f080002;

    public static final int UMDialog_InstallAPK=0x7f08000a;

    public static final int UMGprsCondition=0x7f080005;

    public static final int UMNewVersion=0x7f080004;

    public static final int UMNotNow=0x7f080008;

    public static final int UMToast_IsUpdating=0x7f080009;

    public static final int UMUpdateNow=0x7f080006;

    public static final int UMUpdateTitle=0x7f080003;

    /** The name of the application */
    public static final int app_name=0x7f080000;

    public static final int fennelin_hint=0x7f080001;
}
