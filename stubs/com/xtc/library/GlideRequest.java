// Stand-in for the host chat app (com.xtc.weichat): the app's generated Glide request (a = apply / into, d = submit).
package com.xtc.library;

import android.widget.ImageView;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.ViewTarget;

public class GlideRequest<T> {
    private RequestBuilder<T> builder;

    GlideRequest(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public GlideRequest<T> a(BaseRequestOptions<?> options) {
        builder = builder.apply(options);
        return this;
    }

    public ViewTarget<ImageView, T> a(ImageView imageView) {
        return builder.into(imageView);
    }

    public FutureTarget<T> d(int width, int height) {
        return builder.submit(width, height);
    }
}
