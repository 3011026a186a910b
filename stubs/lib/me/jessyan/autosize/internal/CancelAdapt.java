// Stand-in for AndroidAutoSize (not served): marker of an activity that keeps the system density (no screen adaptation here).
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
