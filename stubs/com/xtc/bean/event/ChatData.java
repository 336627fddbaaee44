// Stand-in for the host chat app (com.xtc.weichat): the EventBus event that tells the open chat about a message (type 1 added, 2 changed).
package com.xtc.bean.event;

public class ChatData {
    private int type;
    private Object data;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }
}
