// Stand-in for the host chat app (com.xtc.weichat): the app's generated Glide entry (minified names c = with); hands on to real Glide.
package com.xtc.library;

import android.content.Context;
import com.bumptech.glide.Glide;

public final class GlideApp {
    public static GlideRequests c(Context context) {
        return new GlideRequests(Glide.with(context));
    }
}
