// Stand-in for the host chat app (com.xtc.weichat): whether the account is banned from posting to the friends' circle.
package com.xtc.moment.net.bean;

public class BanStateBean {
    private boolean bannedToPost;

    public boolean getBannedToPost() { return bannedToPost; }
    public void setBannedToPost(boolean bannedToPost) { this.bannedToPost = bannedToPost; }
}
