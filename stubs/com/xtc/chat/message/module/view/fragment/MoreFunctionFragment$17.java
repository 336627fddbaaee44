// Stand-in for the host chat app (com.xtc.weichat): MoreFunctionFragment's upload listener (its 17th inner class), keeps the upload progress on the panel.
package com.xtc.chat.message.module.view.fragment;

import com.xtc.deal.message.service.UploadProgressListener;

public class MoreFunctionFragment$17 implements UploadProgressListener {
    private final MoreFunctionFragment fragment;

    public MoreFunctionFragment$17(MoreFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(int progress) {
        if (fragment != null) fragment.uploadProgress = progress;
    }
}
