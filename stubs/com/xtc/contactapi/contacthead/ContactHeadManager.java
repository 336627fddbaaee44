// Stand-in for the host chat app (com.xtc.weichat): loads a contact's head photo, sized, and hands it to the configured strategy.
package com.xtc.contactapi.contacthead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import com.xtc.contactapi.contact.bean.ContactBean;
import com.xtc.contactapi.contacthead.config.ContactHeadManagerConfig;

public class ContactHeadManager {
    private final ContactHeadManagerConfig config;

    public ContactHeadManager(ContactHeadManagerConfig config) {
        this.config = config;
    }

    public void a(Context context, ContactBean contact, ImageView imageView, int width, int height) {
        if (contact == null || contact.getPhotoPath() == null) return;
        Bitmap bitmap = BitmapFactory.decodeFile(contact.getPhotoPath());
        if (bitmap == null) return;
        config.strategy.showHead(context, contact, contact.getPhotoPath(), imageView,
                new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, width, height, true)));
    }
}
