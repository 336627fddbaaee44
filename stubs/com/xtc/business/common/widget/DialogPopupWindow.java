// Stand-in for the host chat app (com.xtc.weichat): the long-press popup of a chat message with its buttons.
package com.xtc.business.common.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import java.lang.reflect.Method;

public class DialogPopupWindow extends PopupWindow {

    /** What the popup's buttons act on (the message it was opened for). */
    public interface OnPopupItemListener {
        void delete();

        void retract();
    }

    private static final Method SHOW_AT_LOCATION = XposedHelpers.findMethodExact(DialogPopupWindow.class, "showAtLocation", View.class, int.class, int.class, int.class);
    private static final Method SET_SHOW_DELETE = XposedHelpers.findMethodExact(DialogPopupWindow.class, "setShowDelete", OnPopupItemListener.class, ImageView.class, boolean.class);
    private static final Method SET_SHOW_RELAY = XposedHelpers.findMethodExact(DialogPopupWindow.class, "setShowRelay", OnPopupItemListener.class, boolean.class, ImageView.class, ImageView.class, View.OnClickListener.class);
    private static final Method SET_SHOW_COLLECT_AND_RELAY = XposedHelpers.findMethodExact(DialogPopupWindow.class, "setShowCollectAndRelay", boolean.class, OnPopupItemListener.class, ImageView.class, ImageView.class, ImageView.class);
    private static final Method SET_SHOW_COLLECT = XposedHelpers.findMethodExact(DialogPopupWindow.class, "setShowCollect", OnPopupItemListener.class, boolean.class, ImageView.class, ImageView.class);
    private static final Method SET_SHOW_DELETE_AND_WORD_MSG = XposedHelpers.findMethodExact(DialogPopupWindow.class, "setShowDeleteAndWordMsg", OnPopupItemListener.class, boolean.class, TextView.class, ImageView.class, String.class, ImageView.class);
    private static final Method SET_SHOW_DELETE_AND_UP_WORD_MSG = XposedHelpers.findMethodExact(DialogPopupWindow.class, "setShowDeleteAndUpWordMsg", OnPopupItemListener.class, boolean.class, TextView.class, String.class, ImageView.class, ImageView.class);
    private final View rootView;

    public DialogPopupWindow(View rootView) {
        super(rootView, -2, -2, true);
        this.rootView = rootView;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        XposedBridge.invokeHooked(SHOW_AT_LOCATION, this, new Object[]{parent, gravity, x, y}, () -> {
            super.showAtLocation(parent, gravity, x, y);
            return null;
        });
    }

    public void setShowDelete(OnPopupItemListener listener, ImageView ivDelete, boolean isDelete) {
        XposedBridge.invokeHooked(SET_SHOW_DELETE, this, new Object[]{listener, ivDelete, isDelete}, () -> {
            bindDelete(listener, ivDelete, isDelete);
            return null;
        });
    }

    public void setShowRelay(OnPopupItemListener listener, boolean isDelete, ImageView ivRelay, ImageView ivDelete, View.OnClickListener onRelay) {
        XposedBridge.invokeHooked(SET_SHOW_RELAY, this, new Object[]{listener, isDelete, ivRelay, ivDelete, onRelay}, () -> {
            ivRelay.setVisibility(View.VISIBLE);
            ivRelay.setOnClickListener(onRelay);
            bindDelete(listener, ivDelete, isDelete);
            return null;
        });
    }

    public void setShowCollectAndRelay(boolean isDelete, OnPopupItemListener listener, ImageView ivCollect, ImageView ivRelay, ImageView ivDelete) {
        XposedBridge.invokeHooked(SET_SHOW_COLLECT_AND_RELAY, this, new Object[]{isDelete, listener, ivCollect, ivRelay, ivDelete}, () -> {
            ivCollect.setVisibility(View.VISIBLE);
            ivRelay.setVisibility(View.VISIBLE);
            bindDelete(listener, ivDelete, isDelete);
            return null;
        });
    }

    public void setShowCollect(OnPopupItemListener listener, boolean isDelete, ImageView ivCollect, ImageView ivDelete) {
        XposedBridge.invokeHooked(SET_SHOW_COLLECT, this, new Object[]{listener, isDelete, ivCollect, ivDelete}, () -> {
            ivCollect.setVisibility(View.VISIBLE);
            bindDelete(listener, ivDelete, isDelete);
            return null;
        });
    }

    public void setShowDeleteAndWordMsg(OnPopupItemListener listener, boolean isDelete, TextView tvWordMsg, ImageView ivDelete, String wordMsg, ImageView ivWordMsg) {
        XposedBridge.invokeHooked(SET_SHOW_DELETE_AND_WORD_MSG, this, new Object[]{listener, isDelete, tvWordMsg, ivDelete, wordMsg, ivWordMsg}, () -> {
            tvWordMsg.setText(wordMsg);
            tvWordMsg.setVisibility(View.VISIBLE);
            ivWordMsg.setVisibility(View.VISIBLE);
            bindDelete(listener, ivDelete, isDelete);
            return null;
        });
    }

    public void setShowDeleteAndUpWordMsg(OnPopupItemListener listener, boolean isDelete, TextView tvWordMsg, String wordMsg, ImageView ivDelete, ImageView ivUpWordMsg) {
        XposedBridge.invokeHooked(SET_SHOW_DELETE_AND_UP_WORD_MSG, this, new Object[]{listener, isDelete, tvWordMsg, wordMsg, ivDelete, ivUpWordMsg}, () -> {
            tvWordMsg.setText(wordMsg);
            tvWordMsg.setVisibility(View.VISIBLE);
            ivUpWordMsg.setVisibility(View.VISIBLE);
            bindDelete(listener, ivDelete, isDelete);
            return null;
        });
    }

    // The delete button deletes the message, or only closes the popup when it stands for "cancel".
    private void bindDelete(final OnPopupItemListener listener, ImageView ivDelete, final boolean isDelete) {
        ivDelete.setVisibility(View.VISIBLE);
        ivDelete.setOnClickListener(v -> {
            if (isDelete) listener.delete();
            dismiss();
        });
    }
}
