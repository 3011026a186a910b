package com.zenvotec.kaizhenhaophone.bean.event;

/** Asks the driving screen to listen for the Bluetooth talk key again. */
public class BTConnListenerEvent {
}
