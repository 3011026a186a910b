// Stand-in for the Wildfire IM SDK (not served): thrown by ChatManager.Instance() before ChatManager.init.
package cn.wildfirechat.client;

public class NotInitializedExecption extends RuntimeException {
    public NotInitializedExecption() {
        super("ChatManager.init was not called");
    }
}
