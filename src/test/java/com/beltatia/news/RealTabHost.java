/*
 * Robolectric shadows that add no behaviour for TabHost, TabSpec, TabActivity and Activity, so
 * tests that list them run the framework's own tab code and tabs really start their activities.
 * RealParent returns the real mParent field, so an activity inside a tab sees its host. NoSandbox
 * always answers false, so starting tab activities never takes the SDK sandbox path.
 */
package com.beltatia.news;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/** Test support: hands TabHost, TabActivity and Activity.getParent() back to the real framework, so tabs start their activities. */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivity {
    }

    @Implements(Activity.class)
    public static class RealParent extends ShadowActivity {
        @RealObject
        Activity real;

        @Implementation
        protected Activity getParent() {
            // Reads the field directly, so the result is whatever parent the framework attached
            // while starting the embedded activity.
            return ReflectionHelpers.getField(real, "mParent");
        }
    }

    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            // Every intent is treated as an ordinary one, whatever its contents.
            return false;
        }
    }
}
