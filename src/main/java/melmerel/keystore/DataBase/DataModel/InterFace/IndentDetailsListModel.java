/*
 * Read-only holder for one tracking entry; the time is a plain string, so any date parsing is left
 * to the caller.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/**
 * One logistics step of an order: its time ("yyyy-MM-dd HH:mm:ss") and text.
 */
public class IndentDetailsListModel {

    private String time;
    private String context;

    public String getTime() {
        return time;
    }

    public String getContext() {
        return context;
    }
}
