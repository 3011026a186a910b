/*
 * Callback that receives one CAN message as an id plus its raw bytes.
 */
package com.zenvotec.engine.map.listener;

public interface CanMsgListener {
    void onUpdateCANMsg(int canId, byte can_info[]);
}
