/*
 * Callback with one method that passes a message, volume level, two type codes and a position.
 */
package com.zenvotec.kaizhenhaophone.good;

public interface OnMyAimlessListener {

   void OnMyAimless(String mess, int VolumeLevel, int typeMsg, int typeVoice,double lat,double lon);
}
