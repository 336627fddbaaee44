// Stand-in for the host chat app (com.xtc.weichat): the long-press popup of a chat message with its buttons.
package com.xtc.business.common.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

public class DialogPopupWindow extends PopupWindow {

    /** What the popup's buttons act on (the message it was opened for). */
    public interface OnPopupItemListener {
        void delete();

        void retract();
    }

    private final View rootView;

    public DialogPopupWindow(View rootView) {
        super(rootView, -2, -2, true);
        this.rootView = rootView;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    public void setShowDelete(OnPopupItemListener listener, ImageView ivDelete, boolean isDelete) {
        bindDelete(listener, ivDelete, isDelete);
    }

    public void setShowRelay(OnPopupItemListener listener, boolean isDelete, ImageView ivRelay, ImageView ivDelete, View.OnClickListener onRelay) {
        ivRelay.setVisibility(View.VISIBLE);
        ivRelay.setOnClickListener(onRelay);
        bindDelete(listener, ivDelete, isDelete);
    }

    public void setShowCollectAndRelay(boolean isDelete, OnPopupItemListener listener, ImageView ivCollect, ImageView ivRelay, ImageView ivDelete) {
        ivCollect.setVisibility(View.VISIBLE);
        ivRelay.setVisibility(View.VISIBLE);
        bindDelete(listener, ivDelete, isDelete);
    }

    public void setShowCollect(OnPopupItemListener listener, boolean isDelete, ImageView ivCollect, ImageView ivDelete) {
        ivCollect.setVisibility(View.VISIBLE);
        bindDelete(listener, ivDelete, isDelete);
    }

    public void setShowDeleteAndWordMsg(OnPopupItemListener listener, boolean isDelete, TextView tvWordMsg, ImageView ivDelete, String wordMsg, ImageView ivWordMsg) {
        tvWordMsg.setText(wordMsg);
        tvWordMsg.setVisibility(View.VISIBLE);
        ivWordMsg.setVisibility(View.VISIBLE);
        bindDelete(listener, ivDelete, isDelete);
    }

    public void setShowDeleteAndUpWordMsg(OnPopupItemListener listener, boolean isDelete, TextView tvWordMsg, String wordMsg, ImageView ivDelete, ImageView ivUpWordMsg) {
        tvWordMsg.setText(wordMsg);
        tvWordMsg.setVisibility(View.VISIBLE);
        ivUpWordMsg.setVisibility(View.VISIBLE);
        bindDelete(listener, ivDelete, isDelete);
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
