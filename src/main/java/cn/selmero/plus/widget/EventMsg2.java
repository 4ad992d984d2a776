/*
 * Serializable message object that carries one public boolean field, msg.
 */
package cn.selmero.plus.widget;

import java.io.Serializable;

public class EventMsg2 implements Serializable {
  public boolean msg;

    public EventMsg2(boolean msg) {
        this.msg = msg;
    }
}
