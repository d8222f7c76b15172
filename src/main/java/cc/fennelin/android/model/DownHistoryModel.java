/*
 * Holds the table and column names of the download history table that DBService creates.
 */
package cc.fennelin.android.model;

/**
 * 下载历史记录的实体类
 */
public class DownHistoryModel {

    public static final String TABLE_NAME = "downtask";
    public static final String ID = "id";
    public static final String FILE_NAME = "name";
    public static final String STATE = "state";
    public static final String TIME = "time";
    public static final String SIZE = "size";
}
