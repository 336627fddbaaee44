/*
 * The user picks a file, which is copied into Documents/WeichatPro2/file on external storage, and
 * the copy's absolute path is stored under custom_chat_background in SettingsStore. onCreate
 * registers the result launcher, as AndroidX requires before the fragment starts. onViewCreated
 * binds the two text views and the select and clear buttons, and both buttons are gated on the
 * donation feature. textView shows a status label that changes when the stored file no longer
 * exists, and editText shows the path. Both are refreshed after a successful copy or a clear.
 */
package app.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import com.google.android.material.button.MaterialButton
import com.dalretec.weichatpro2.R
import com.dalretec.weichatpro2.hook.FeatureGate
import com.dalretec.weichatpro2.hook.FeatureKeys
import java.io.File
import java.util.UUID
import app.support.UriPathResolver
import ui.ToastHelper
import contract.PassThroughContract
import settings.SettingsStore

class BackgroundSettingFragment : BaseSettingFragment() {
    /**
     * Set in onCreate; it is nullable, so the select handler launches it with a safe call.
     */
    var pickImageLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Assigned in onViewCreated and also read by the pick result callback to refresh the display.
     */
    lateinit var textView: TextView
    lateinit var editText: TextView
    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_background_setting, container, false)
    }

    fun showBackgroundPath(textView: TextView) {
        // Shows the stored path as it is, which is empty when no background is set.
        textView.text = SettingsStore.getString(textView.context, "custom_chat_background", "")
    }

    fun showBackgroundStatus(textView: TextView) {
        // A missing or empty setting gives the plain label. A stored path whose file is gone gives
        // the second label instead.
        val p = SettingsStore.getString(textView.context, "custom_chat_background", "")
        if (p.isNullOrEmpty()) { textView.text = "当前选择文件路径：" ; return }
        val f = File(p)
        textView.text = if (!f.exists()) "当前选择文件路径（不可用，请更换）：" else "当前选择文件路径："
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only RESULT_OK with a non-null data Uri is handled, so a cancelled pick changes nothing.
        pickImageLauncher = registerForActivityResult(PassThroughContract()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data?.data != null) {
                try {
                    // The Uri is rebuilt from its string form before it is resolved to a file
                    // path.
                    val uri = Uri.parse(result.data?.data.toString())
                    context?.let {
                        // Copy the picked file into the app folder, replacing any earlier background
                        val bytes = File(UriPathResolver.getInstance(it).getPath(uri)).readBytes()
                        val root = File(Environment.getExternalStorageDirectory(), "Documents/WeichatPro2/file/")
                        if(!root.exists()){ root.mkdirs() }
                        // Every earlier background- file is deleted so only the newest copy
                        // remains. listFiles can return null, hence the safe calls.
                        root.listFiles()?.toList()?.filter { f -> f.name.startsWith("background-") }?.forEach { f -> f.delete() }
                        // A random UUID gives each copy a fresh name, such as
                        // background-<uuid>.png, whatever type the picked file is.
                        val d = File(Environment.getExternalStorageDirectory(), "Documents/WeichatPro2/file/background-${UUID.randomUUID()}.png")
                        d.createNewFile()
                        d.writeBytes(bytes)
                        // The stored path points at the copy, not at the picked file.
                        SettingsStore.putString(it,"custom_chat_background", d.absolutePath)
                        showBackgroundStatus(textView)
                        showBackgroundPath(editText)
                        ToastHelper.showToast(it, "设置成功")
                    }
                } catch (e: Throwable) { context?.let { c -> ToastHelper.showToast(c, "错误：$e") } }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        textView = view.findViewById(R.id.textView)
        showBackgroundStatus(textView)
        editText = view.findViewById(R.id.textInput)
        showBackgroundPath(editText)
        // The gate is checked at click time. When it is off, the click only shows a toast and
        // returns.
        view.findViewById<MaterialButton>(R.id.selectBtn).setOnClickListener{
            if (!FeatureGate.isEnabled(FeatureKeys.DONATION)) {
                context?.let { c ->
                    ToastHelper.showToast(c, "您还未捐赠激活！")
                }
                return@setOnClickListener
            }
            // Any openable file type may be picked, and the result arrives in the callback
            // registered in onCreate.
            pickImageLauncher?.launch(Intent(Intent.ACTION_GET_CONTENT).apply { addCategory(Intent.CATEGORY_OPENABLE); type = "*/*" })
        }
        view.findViewById<MaterialButton>(R.id.clearBtn).setOnClickListener{
            if (!FeatureGate.isEnabled(FeatureKeys.DONATION)) {
                context?.let { c ->
                    ToastHelper.showToast(c, "您还未捐赠激活！")
                }
                return@setOnClickListener
            }
            // Clearing stores an empty string, which both show methods treat as no background. The
            // copied file stays on disk until the next pick deletes it.
            SettingsStore.putString(it.context,"custom_chat_background", "")
            ToastHelper.showToast(it.context, "已恢复")
            showBackgroundPath(editText)
            showBackgroundStatus(textView)
        }
    }
}
