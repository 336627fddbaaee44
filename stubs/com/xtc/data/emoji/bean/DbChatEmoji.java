// Stand-in for the host chat app (com.xtc.weichat): one item of the emoji / more-function grid; showType tells which item it is.
package com.xtc.data.emoji.bean;

public class DbChatEmoji {
    private int showType;
    private String name;

    public int getShowType() { return showType; }
    public void setShowType(int showType) { this.showType = showType; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
