// Stand-in for the host chat app (com.xtc.weichat): puts a loaded head photo onto its view.
package com.xtc.contactapi.contacthead.interfaces;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import com.xtc.contactapi.contact.bean.ContactBean;

public interface IShowHeadToViewStrategy {
    void showHead(Context context, ContactBean contact, String photoPath, ImageView imageView, Drawable head);
}
