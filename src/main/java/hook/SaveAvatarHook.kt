/*
 * Adds a long-press action to a contact's avatar on a chat app's friend-info screen that copies
 * the avatar image into public storage. performHook finds the showInfo(DbChatAccount, ContactBean)
 * method by reflection. After each call to it, performHook attaches a long-click listener to the
 * fragment's ivHead view. A long press opens a confirmation dialog. Confirming copies the
 * contact's photoPath file into Downloads/WeichatPro2 and shows the saved path or an error in a
 * follow-up dialog.
 */
package hook

import android.content.Context
import android.os.Environment
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.torsazo.yukihookapi.hook.core.api.priority.YukiHookPriority
import com.torsazo.yukihookapi.hook.core.finder.members.MethodFinder
import com.torsazo.yukihookapi.hook.factory.applyModuleTheme
import com.torsazo.yukihookapi.hook.param.PackageParam
import com.dalretec.weichatpro2.R
import com.xtc.bean.dao.DbChatAccount
import com.xtc.contactapi.contact.bean.ContactBean

import de.robv.android.xposed.XposedHelpers

import java.io.File

import com.dalretec.weichatpro2.hook.BaseHooker
import app.util.uniqueFile

class SaveAvatarHook : BaseHooker() {

    val saveLabel = "头像保存"

    override fun performHook() {
        // Hook FriendInfoFragment.showInfo(DbChatAccount, ContactBean)
        val finder = MethodFinder("com.xtc.chat.message.module.friendinfo.FriendInfoFragment".toClass())
        finder.name = "showInfo"
        finder.param(DbChatAccount::class.java, ContactBean::class.java)
        // The creator built from this finder takes effect only after it is built and passed to
        // addHook at the end of performHook.
        val creator = PackageParam.hookCreator(this, finder.build(), false, YukiHookPriority.DEFAULT, true)
        // Runs after the hooked method
        creator.after {
            // Index 1 is the ContactBean argument of showInfo; if it is not one, the callback
            // returns without touching the view.
            val param = args(1).cast<ContactBean>() ?: return@after
            // Reads the fragment's ivHead field reflectively; a null view means no listener is
            // attached.
            val ivHead = XposedHelpers.getObjectField(instance, "ivHead") as ImageView?
            ivHead?.setOnLongClickListener {
                // Use the module theme, or the plain context if that fails
                val mContext = runCatching {
                    (XposedHelpers.getObjectField(instance, "mContext") as Context?)!!
                        .applyModuleTheme(R.style.Theme_WeichatPro2)
                }.getOrElse {
                    (XposedHelpers.getObjectField(instance, "mContext") as Context?)!!
                }
                
                // Choosing the negative button cancels the dialog and saves nothing.
                AlertDialog.Builder(mContext).apply {
                    setCancelable(true)
                    setMessage("确定要保存头像吗？")
                    setPositiveButton("确定") { dialog, _ ->
                        /** 如果需要保存头像 */
                        dialog.dismiss()
                        
                        val file = File(param.photoPath ?: "")
                        // Only an existing photo file is copied; otherwise control falls through
                        // to the failure dialog below.
                        if (file.exists()) {
                            runCatching {
                                val bytes = file.readBytes()
                                // The target folder sits under the public Downloads directory and
                                // is created on first use.
                                val saveDir = File(
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                                    "WeichatPro2"
                                )
                                if (!saveDir.exists()) {
                                    saveDir.mkdirs()
                                }
                                
                                // The name comes from the contact name, so a contact called Tom
                                // gives WeichatPro2/head-Tom.jpg, which is then passed through
                                // uniqueFile before writing.
                                val saveFile = (
                                    File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                                        "WeichatPro2/head-${param.name}.jpg"
                                    )
                                ).uniqueFile()
                                
                                // The whole image was read into memory at once and is written out
                                // in one call.
                                saveFile.writeBytes(bytes)
                                
                                /** 保存完毕 */
                                AlertDialog.Builder(mContext).apply {
                                    setMessage("已保存至${saveFile.absolutePath}")
                                    setPositiveButton("确定") { toastD, _ ->
                                        /** 关闭弹出 */
                                        toastD.dismiss()
                                    }
                                    show()
                                }
                                // Leaving the button lambda here after a successful save keeps the
                                // failure dialog below from showing.
                                return@setPositiveButton
                            }.onFailure {
                                AlertDialog.Builder(mContext).apply {
                                    setMessage("错误：$it")
                                    setPositiveButton("确定") { toastD, _ ->
                                        /** 关闭弹出 */
                                        toastD.dismiss()
                                    }
                                    show()
                                }
                            }
                        }
                        AlertDialog.Builder(mContext).apply {
                            setMessage("保存失败")
                            setPositiveButton("确定") { toastD, _ ->
                                /** 关闭弹出 */
                                toastD.dismiss()
                            }
                            show()
                        }
                    }
                    setNegativeButton("取消") { dialog, _ ->
                        dialog.cancel()
                    }
                    show()
                }
                // 返加`true`以处理事件
                return@setOnLongClickListener true
            }
        }
        // Registers the built hook; performHook has no effect on the app until this call runs.
        addHook(creator.build())
    }
}
