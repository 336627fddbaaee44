// Stand-in for YukiHookAPI (renamed com.torsazo.yukihookapi), written from the module's calls: Android type constants.
package com.torsazo.yukihookapi.hook.type.android

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

val BundleClass: Class<Bundle> get() = Bundle::class.java

val ContextClass: Class<Context> get() = Context::class.java

val IntentType: Class<Intent> get() = Intent::class.java

val ViewClass: Class<View> get() = View::class.java
