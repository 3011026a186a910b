// Stand-in for the Wildfire AV engine's audio routing (not served): only the device type is used.
package cn.wildfirechat.avenginekit;

public class AVAudioManager {
    public enum AudioDevice {SPEAKER_PHONE, EARPIECE}
}
