// Stand-in for the host chat app (com.xtc.weichat): the app's generated Glide request manager (a = download, c = load resource id).
package com.xtc.library;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.RequestManager;
import java.io.File;

public class GlideRequests {
    private final RequestManager requestManager;

    GlideRequests(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public GlideRequest<File> a(Object model) {
        return new GlideRequest<>(requestManager.download(model));
    }

    public GlideRequest<Drawable> c(Integer resourceId) {
        return new GlideRequest<>(requestManager.load(resourceId));
    }
}
