package com.zenvotec.kaizhenhaophone.bean.event;

/** The car unit's Bluetooth was bound. */
public class SetBluetoothEvent {
}
