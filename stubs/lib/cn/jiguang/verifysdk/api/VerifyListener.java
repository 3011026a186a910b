// Stand-in for JVerification (not served): result of loginAuth (6000 = token in content).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
