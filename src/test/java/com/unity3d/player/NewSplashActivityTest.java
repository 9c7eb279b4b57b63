/*
 * Robolectric tests for the launcher activity's agreement flow: each test starts whatever activity
 * the manifest marks as launcher, then checks which agreement views show, which activity or page
 * is started next, what is kept under "isAgree" in the "androidFild" preferences and which
 * permissions are requested. A value stored before launch changes the path taken, so the skip test
 * writes the preference before it calls launch.
 */
package com.unity3d.player;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class NewSplashActivityTest {
    Context app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = app.getSharedPreferences("androidFild", 0);

    /**
     * Resolves the launcher from the manifest rather than naming the class, so the cast fails if
     * another activity is marked as launcher; setup() drives it through create, start and resume.
     */
    NewSplashActivity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        return (NewSplashActivity) Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
    }

    /**
     * Flags are compared with assertEquals, so any flag besides SINGLE_TOP on the game intent
     * fails the check.
     */
    void assertStartsGame(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(yybSplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, next.getFlags());
        assertTrue(a.isFinishing());
    }

    @Test public void launchShowsAgreement() throws Exception {
        Activity a = launch();
        for (int id : new int[] {R.id.btn_enter, R.id.btn_exit, R.id.Useragreement, R.id.Privacypolicy})
            assertTrue(a.findViewById(id).isShown());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test public void storedAgreementSkipsScreen() throws Exception {
        // The value is 2, not the 1 that Enter writes, so skipping must not depend on exactly 1.
        prefs.edit().putInt("isAgree", 2).commit();
        assertStartsGame(launch());
    }

    @Test public void enterStoresAgreement() throws Exception {
        Activity a = launch();
        a.findViewById(R.id.btn_enter).performClick();
        assertEquals(1, prefs.getInt("isAgree", 0));
        assertStartsGame(a);
    }

    @Test public void exitStoresNothing() throws Exception {
        Activity a = launch();
        a.findViewById(R.id.btn_exit).performClick();
        assertTrue(a.isFinishing());
        // 0 is the default, so this passes whether the key was never written or 0 was written.
        assertEquals(0, prefs.getInt("isAgree", 0));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test public void linksOpenTheirPages() throws Exception {
        Activity a = launch();
        a.findViewById(R.id.Useragreement).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // intent from the second click.
        assertEquals("https://www.terms-host.example/yonghu_cs.html", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.Privacypolicy).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals("http://www.policy-host.example/yszc/index2.html", view.getDataString());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
    }

    @Test public void permissionsAskedUntilAgreedOrGranted() throws Exception {
        NewSplashActivity a = launch();
        NewSplashActivity.requestPermission(a);
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        shadowOf(a.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        NewSplashActivity.requestPermission(a);
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        // Agreement is stored and storage is denied; the relaunch gives a fresh activity with no
        // recorded request, so null proves nothing was asked.
        prefs.edit().putInt("isAgree", 1).commit();
        shadowOf(a.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);
        a = launch();
        NewSplashActivity.requestPermission(a);
        assertNull(shadowOf(a).getLastRequestedPermission());
        // With agreement cleared but both permissions granted, no request is expected either.
        prefs.edit().putInt("isAgree", 0).commit();
        shadowOf(a.getApplication()).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        NewSplashActivity.requestPermission(a);
        assertNull(shadowOf(a).getLastRequestedPermission());
    }
}
