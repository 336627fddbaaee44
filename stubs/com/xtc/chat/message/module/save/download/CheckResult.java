// Stand-in for the host chat app (com.xtc.weichat): the result of checking a file to save (0 means it can be saved).
package com.xtc.chat.message.module.save.download;

public class CheckResult {
    private int fileStatus;

    public int getFileStatus() { return fileStatus; }
    public void setFileStatus(int fileStatus) { this.fileStatus = fileStatus; }
}
