// Stand-in for JVerification (not served): result of init / dismissLoginAuthActivity.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T content);
}
