// Stand-in for the Wildfire IM SDK (not served): result of a setting call.
package cn.wildfirechat.remote;

public interface GeneralCallback {
    void onSuccess();

    void onFail(int errorCode);
}
