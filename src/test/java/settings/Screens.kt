package settings

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dalretec.weichatpro2.R
import com.dalretec.weichatpro2.test.SettingMainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Opens a settings screen as the host does: the settings list first, then the screen it launches. */
fun <F : Fragment> open(cls: Class<F>, args: Bundle? = null): F {
    val list = Robolectric.buildActivity(SettingMainActivity::class.java).setup().get()
    if (args == null) SettingMainActivity.startFragment(list, cls) else SettingMainActivity.launch(list, cls, args)
    val started = shadowOf(list).nextStartedActivityForResult.intent.also { shadowOf(list).nextStartedActivity }
    val activity = Robolectric.buildActivity(SettingMainActivity::class.java, started).setup().get()
    return cls.cast(activity.supportFragmentManager.findFragmentById(R.id.fragment_container))!!
}
