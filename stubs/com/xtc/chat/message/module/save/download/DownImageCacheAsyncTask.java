// Stand-in for the host chat app (com.xtc.weichat): fetches a message's file to its local path; here it copies a file of this device (no network) and calls back with the path.
package com.xtc.chat.message.module.save.download;

import android.content.Context;
import android.os.AsyncTask;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class DownImageCacheAsyncTask extends AsyncTask<String, Void, String> {

    public interface DownLoadCallback {
        void success(String path);
    }

    private final Context context;
    private final DownLoadBean downLoadBean;
    private final DownLoadCallback callback;

    public DownImageCacheAsyncTask(Context context, DownLoadBean downLoadBean, DownLoadCallback callback) {
        this.context = context;
        this.downLoadBean = downLoadBean;
        this.callback = callback;
    }

    // params: the source (a local path or file: URL) and the target path (the cache dir and the bean's file name when empty)
    @Override
    protected String doInBackground(String... params) {
        File source = new File(params[0].replaceFirst("^file://", ""));
        if (!source.isFile()) return null;
        File target = params.length > 1 && params[1] != null && !params[1].isEmpty()
                ? new File(params[1]) : new File(context.getCacheDir(), downLoadBean.getFileName());
        try {
            target.getAbsoluteFile().getParentFile().mkdirs();
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return target.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (path != null) callback.success(path);
    }
}
