/*
 * Robolectric tests of the Splash screen's storage permission flow and its timed or tapped move to
 * Homefragment. The answer helper feeds a permission result back to the activity as the framework
 * would, so each test can deny or grant in turn and then check whether Splash asks again, shows a
 * toast or starts Homefragment.
 */
package com.ixlelix.sangeet;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /** Answers the last permission request as the system does. */
    private static void answer(Splash splash, int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // The result intent carries the asked names and one result, matching the single permission
        // requested.
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result});
        // Results dispatched under this internal who-string are routed by Activity to
        // onRequestPermissionsResult with the original request code.
        shadowOf(splash).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, answer);
    }

    @Test
    public void asksForStorageUntilGrantedThenOpensHome() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);

        // A true rationale means the user denied once but may still be asked.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        answer(splash, PackageManager.PERMISSION_DENIED);
        assertEquals("Permission required", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest again = shadowOf(splash).getLastRequestedPermission();
        // A different request object shows Splash asked again after the denial.
        assertNotSame(asked, again);
        // Denied for good, the system would answer at once: it is not asked again.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        answer(splash, PackageManager.PERMISSION_DENIED);
        // The same object shows no new request was made.
        assertSame(again, shadowOf(splash).getLastRequestedPermission());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        answer(splash, PackageManager.PERMISSION_GRANTED);
        // Home opens after the grant following a delay of more than 500 ms and at most 600 ms: the
        // activity is still open at 500 and finishing at 600.
        App.idle(500);
        assertFalse(splash.isFinishing());
        App.idle(100);
        assertTrue(splash.isFinishing());
        assertEquals(Homefragment.class.getName(), App.started().getComponent().getClassName());
    }

    @Test
    public void aTapOpensHomeAtOnceWhenGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        App.click(splash.findViewById(R.id.rlayout));
        assertEquals(Homefragment.class.getName(), App.started().getComponent().getClassName());
        App.idle(1000);
        // After the tap, the timer does not start Homefragment a second time.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
