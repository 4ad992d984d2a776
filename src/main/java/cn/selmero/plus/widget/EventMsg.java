/*
 * Serializable message object that carries one public string field, msg.
 */
package cn.selmero.plus.widget;

import java.io.Serializable;

public class EventMsg implements Serializable {
  public String msg;

    public EventMsg(String msg) {
        this.msg = msg;
    }
}
