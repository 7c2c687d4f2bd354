/*
 * View callbacks for the machine list screen: load, details, free-claim results and list refresh.
 */
package melmerel.keystore.UIActivity.BuyMachine;

public interface IBuyMachineView {
    void onLoadResult(String result,int code);
    void onDetailsResult(String detail, String path,String findpath,int code);
    void onFreeResult(String result,int code);
    void refreshAdapter();
}
