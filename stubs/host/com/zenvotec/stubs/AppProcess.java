// Host-side replacement for the phone's process table: on a phone the app's main process is named after its
// package (/proc/<pid>/cmdline), which App.init() reads before setting anything up. Under Robolectric myPid()
// is 0 and has no /proc entry, so this starts one idle process named after the package and makes it the pid
// the app sees.
package com.zenvotec.stubs;

import org.robolectric.shadows.ShadowProcess;

import java.io.IOException;

public final class AppProcess {

    private static Process sProcess;

    private AppProcess() {
    }

    /** Makes android.os.Process.myPid() a process whose name is the given package (started once). */
    public static synchronized void nameAs(String packageName) throws IOException {
        if (sProcess == null || !sProcess.isAlive()) {
            final Process p = new ProcessBuilder("bash", "-c", "exec -a \"$0\" cat", packageName).start();
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
            sProcess = p;
        }
        ShadowProcess.setPid((int) sProcess.pid());
    }
}
