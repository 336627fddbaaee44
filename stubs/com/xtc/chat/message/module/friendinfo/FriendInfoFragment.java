// Stand-in for the host chat app (com.xtc.weichat): a friend's info page showing the friend's head photo and name.
package com.xtc.chat.message.module.friendinfo;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.xtc.bean.dao.DbChatAccount;
import com.xtc.contactapi.contact.bean.ContactBean;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import java.lang.reflect.Method;

public class FriendInfoFragment extends Fragment {
    private static final Method SHOW_INFO = XposedHelpers.findMethodExact(FriendInfoFragment.class, "showInfo", DbChatAccount.class, ContactBean.class);
    private Context mContext;
    private ImageView ivHead;
    private TextView tvName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = requireContext();
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        ivHead = new ImageView(mContext);
        tvName = new TextView(mContext);
        layout.addView(ivHead);
        layout.addView(tvName);
        return layout;
    }

    public void showInfo(DbChatAccount account, ContactBean contactBean) {
        XposedBridge.invokeHooked(SHOW_INFO, this, new Object[]{account, contactBean}, () -> {
            tvName.setText(contactBean != null ? contactBean.getName() : account.getName());
            if (contactBean != null && contactBean.getPhotoPath() != null) {
                ivHead.setImageBitmap(BitmapFactory.decodeFile(contactBean.getPhotoPath()));
            }
            return null;
        });
    }
}
