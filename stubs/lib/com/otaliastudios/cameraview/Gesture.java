// Stand-in for CameraView 1.x (com.otaliastudios.cameraview, not served).
package com.otaliastudios.cameraview;

public enum Gesture {
    PINCH
}
