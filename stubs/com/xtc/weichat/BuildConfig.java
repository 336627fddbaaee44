// Stand-in for the host chat app (com.xtc.weichat): the installed chat app's version.
package com.xtc.weichat;

public final class BuildConfig {
    public static final int VERSION_CODE = 55800;
}
