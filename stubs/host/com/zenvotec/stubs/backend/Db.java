// Part of the backend replacement (see BackendServer): the server's state, in memory.
package com.zenvotec.stubs.backend;

class Db {
    /** Where the IM replacement listens (0 = not started); TURN is a device-side relay with no server here. */
    int imPort;
    int turnPort = 3478;
}
