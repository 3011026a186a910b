// Stand-in for WebRTC's StatsReport (not served): only the type is used (CallSessionCallback.didGetStats).
package org.webrtc;

public class StatsReport {
}
