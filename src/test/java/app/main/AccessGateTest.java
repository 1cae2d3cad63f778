package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.config.AccessCodeInfo;
import app.config.AccessConfig;
import app.config.AccessMode;
import app.config.DialogResult;
import app.config.ExpiryRule;
import app.config.ExpiryType;
import app.config.Translations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AccessGateTest {
    private static final String ID = "a1b2c3d4e5f60718";
    private static final String ID2 = "0000ffff1234abcd";
    private static final String PAGE = "file:///android_asset/";

    private BaseApplication app() {
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    private AccessConfig access() {
        return app().getAppSettings().getProject().getAccessConfig();
    }

    private SharedPreferences prefs() {
        return app().getSharedPreferences(app().getPackageName() + "_preferences", 0);
    }

    private MainActivity start(AccessMode mode, String deviceId) {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        access().setMode(mode);
        access().initialize("test-seed");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private boolean granted(MainActivity activity) {
        boolean[] result = {false};
        activity.requestPermission(granted -> result[0] = granted);
        return result[0];
    }

    private Fragment find(MainActivity activity, String tag) {
        FragmentManager manager = activity.getSupportFragmentManager();
        manager.executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return manager.findFragmentByTag(tag);
    }

    private static String text(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    private String message(MainActivity activity) {
        Fragment message = find(activity, "Fragment-Message");
        return (message != null) ? text(message.getView()) : null;
    }

    private void click(View root, Object tag) {
        root.findViewWithTag(tag).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void page(Fragment fragment, String url) {
        WebView view = (WebView) fragment.getView();
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
        ShadowLooper.idleMainLooper();
    }

    private String html(Fragment fragment) {
        return shadowOf((WebView) fragment.getView()).getLastLoadDataWithBaseURL().data;
    }

    private boolean drawerLocked(MainActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        return drawer.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
    }

    private static String today(int plusDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, plusDays);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    @Test
    public void anyDeviceGrantsAccess() {
        MainActivity activity = start(AccessMode.ANY_DEVICE, ID);
        assertTrue(granted(activity));
        assertNull(message(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void restrictedDevicesGrantListedDevicesOnly() {
        access().getCodes().add(new AccessCodeInfo(ID, "user-7"));
        access().getTexts().addTranslation("Access_Permission_Denied").putValue(Translations.DEFAULT_KEY, "Device %device-id% may not use this app");
        MainActivity listed = start(AccessMode.RESTRICTED_DEVICES, ID);
        assertNull(message(listed));
        assertTrue(granted(listed));
        assertEquals("user-7", app().getRegistration().getUserId());

        MainActivity other = start(AccessMode.RESTRICTED_DEVICES, "ffff0000ffff0042");
        assertTrue(message(other).contains("Device 42 may not use this app"));
        click(find(other, "Fragment-Message").getView(), DialogResult.OK);
        assertTrue(other.isFinishing());
    }

    @Test
    public void codeRequiredAsksForTheCodeOfTheDevice() {
        MainActivity activity = start(AccessMode.CODE_REQUIRED, ID2);
        DialogFragment dialog = (DialogFragment) find(activity, "Fragment-Users-Input-Access-Code");
        assertTrue(html(dialog).contains("00 00 ff ff 12 34 ab cd"));
        page(dialog, PAGE + "?code=111111");
        assertTrue(dialog.getDialog().isShowing());
        page(dialog, PAGE + "?code=44+30+31");
        assertFalse(dialog.isAdded());
        assertEquals("44 30 31", prefs().getString("access-code", ""));
        //the saved code grants access from now on
        assertNull(find(start(AccessMode.CODE_REQUIRED, ID2), "Fragment-Users-Input-Access-Code"));

        prefs().edit().clear().commit();
        MainActivity cancelled = start(AccessMode.CODE_REQUIRED, ID2);
        ((DialogFragment) find(cancelled, "Fragment-Users-Input-Access-Code")).getDialog().cancel();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void codeRequiredGrantsListedDevicesAndNeedsADeviceId() {
        access().getCodes().add(new AccessCodeInfo(ID, "user-1"));
        MainActivity listed = start(AccessMode.CODE_REQUIRED, ID);
        assertNull(find(listed, "Fragment-Users-Input-Access-Code"));
        assertTrue(granted(listed));

        MainActivity none = start(AccessMode.CODE_REQUIRED, "");
        assertTrue(message(none).contains("Device ID not found"));
        click(find(none, "Fragment-Message").getView(), DialogResult.OK);
        assertTrue(none.isFinishing());
    }

    @Test
    public void registerFormRegistersTheUser() throws Exception {
        access().getInputFields().addField("Name", "name");
        MainActivity activity = start(AccessMode.REGISTER, ID);
        Fragment form = find(activity, "Fragment-Users-Register");
        assertTrue(drawerLocked(activity));
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
        assertNotNull(find(activity, "Fragment-Users-Register"));

        page(form, PAGE + "?input-name=Ann+Lee");
        assertFalse(prefs().getString("registered-user-id", "").isEmpty());
        assertTrue(html(form).contains("start-button"));
        page(form, PAGE + "?");
        assertNull(find(activity, "Fragment-Users-Register"));
        assertFalse(drawerLocked(activity));
        String users = new String(Files.readAllBytes(new File(app().getFilesDir(), "users.xml").toPath()), StandardCharsets.UTF_8);
        assertTrue(users.contains("code=\"name\" value=\"Ann Lee\""));
        //a registered user never sees the form again
        assertTrue(granted(activity));
    }

    @Test
    public void registerSkipFollowsTheSkipPolicy() {
        access().getSettings().putValue("register-allow-skip", "true");
        MainActivity activity = start(AccessMode.REGISTER, ID);
        page(find(activity, "Fragment-Users-Register"), PAGE + "SKIP");
        assertEquals(today(0), prefs().getString("registration-skip-date", ""));
        assertNull(find(activity, "Fragment-Users-Register"));

        //granted means the form is not shown
        assertFalse(granted(activity));
        access().getSettings().putValue("register-skip-action", "never-again");
        assertTrue(granted(activity));
        access().getSettings().putValue("register-skip-action", "after-days");
        assertTrue(granted(activity));
        prefs().edit().putString("registration-skip-date", today(-3)).commit();
        assertFalse(granted(activity));
        access().getSettings().putValue("register-skip-days", "4");
        assertTrue(granted(activity));
        access().getSettings().putValue("register-skip-action", "every-time");
        assertFalse(granted(activity));
    }

    @Test
    public void calculatorUnlocksWithTheUnlockCode() {
        access().setUnlockCode("1234");
        MainActivity activity = start(AccessMode.CALCULATOR, ID);
        View calculator = find(activity, "Fragment-Calculator").getView();
        assertTrue(drawerLocked(activity));
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());

        for (String key : new String[] {"2", "+", "3", "×", "4", "-", "9", "÷", "2", "="}) {
            click(calculator, key);
        }
        assertEquals("9.5", ((TextView) calculator.findViewWithTag("display")).getText().toString());
        click(calculator, "C");
        for (String key : new String[] {"1", "2", "3", "4", "="}) {
            click(calculator, key);
        }
        ShadowLooper.idleMainLooper(Duration.ofMillis(400));
        assertNull(find(activity, "Fragment-Calculator"));
        assertFalse(drawerLocked(activity));
    }

    /**
     * Expected codes worked out from BaseActivity's rules, seed "test-seed", 6 digits. Hasher gives
     * c7bc4dd7...fe09 for ID and 7a56f545...29c3 for ID2. "A" for ID: the hash's code points from
     * last to first mod 10 give 781288, each shifted by 'c' (99): 670177. "BB" reorders it to
     * 710776 and shifts digit i by 7*1+i: 499788. "C" adds the hex digit sum 112 times 12347 to
     * 499788: 1882652, cut to 188265.
     */
    @Test
    public void accessCodeFollowsTheAlgorithmSetting() {
        MainActivity activity = start(AccessMode.ANY_DEVICE, ID);
        assertEquals("157245", activity.computeAccessCode(ID));
        assertEquals("443031", activity.computeAccessCode(ID2));
        access().getSettings().putValue("access-code-algorithm", "Z");
        assertEquals("157245", activity.computeAccessCode(ID));
        access().getSettings().putValue("access-code-algorithm", "A");
        assertEquals("670177", activity.computeAccessCode(ID));
        assertEquals("642553", activity.computeAccessCode(ID2));
        access().getSettings().putValue("access-code-algorithm", "BB");
        assertEquals("499788", activity.computeAccessCode(ID));
        assertEquals("819246", activity.computeAccessCode(ID2));
        access().getSettings().putValue("access-code-algorithm", "C");
        assertEquals("188265", activity.computeAccessCode(ID));
        assertEquals("188265", activity.computeAccessCode("  " + ID + " "));
        assertEquals("225149", activity.computeAccessCode(ID2));
        assertThrows(NumberFormatException.class, () -> activity.computeAccessCode("a1b2-c3"));
        access().getSettings().putValue("access-code-algorithm", "BB");
        access().setLength(4);
        //up to 4 digits the digit code is kept as it is
        assertEquals("6701", activity.computeAccessCode(ID));
    }

    private void enterPin(View pin, String value) {
        ((EditText) pin.findViewWithTag("pin")).setText(value);
        click(pin, "OK");
    }

    @Test
    public void pinGuardsAddUserAndUsersList() throws Exception {
        access().getCodes().add(new AccessCodeInfo(ID, "admin"));
        access().getInputFields().addField("Name", "name");
        MainActivity activity = start(AccessMode.CODE_REQUIRED, ID);
        activity.showInitialPin();
        View pin = find(activity, "Fragment-PIN-Entry").getView();
        FragmentManager manager = activity.getSupportFragmentManager();
        assertEquals(manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1).getName(), activity.getTransactionPin());
        enterPin(pin, "2468");
        assertNull(find(activity, "Fragment-Users-Add"));
        enterPin(pin, "2468");
        Fragment add = find(activity, "Fragment-Users-Add");
        page(add, PAGE + "?input-name=Bob&device-id=" + ID2);
        assertTrue(html(add).contains("44 30 31"));
        page(add, PAGE + "SHARE");
        Intent shared = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("443031", shared.getStringExtra(Intent.EXTRA_TEXT));
        activity.clearTransactionPin();
        assertFalse(activity.hasTransactionPin());

        activity.showPinCreation();
        pin = find(activity, "Fragment-PIN-Entry").getView();
        enterPin(pin, "1111");
        assertNull(find(activity, "Fragment-Users-List"));
        enterPin(pin, "2468");
        Fragment list = find(activity, "Fragment-Users-List");
        assertTrue(html(list).contains("Bob"));
        Files.write(new File(app().getFilesDir(), "users.xml").toPath(),
                "<users><user date=\"2024-05-01 10:00:00\"><detail code=\"name\" value=\"Cy\"/></user></users>".getBytes(StandardCharsets.UTF_8));
        activity.refreshCurrentFragment();
        assertTrue(html(list).contains("Cy"));
        assertFalse(html(list).contains("Bob"));
    }

    @Test
    public void expiredTrialShowsTheNoteOnceAndCloses() {
        ExpiryRule rule = app().getAppSettings().getProject().getExpiryRule();
        rule.setType(ExpiryType.TIME_LIMIT_DAYS);
        rule.setLimitDays(5);
        rule.setNote("The trial is over");
        prefs().edit().putString("start-date", today(-10)).commit();
        MainActivity activity = start(AccessMode.ANY_DEVICE, ID);
        assertTrue(message(activity).contains("The trial is over"));
        click(find(activity, "Fragment-Message").getView(), DialogResult.OK);
        assertTrue(activity.isFinishing());
        assertEquals(today(-10), prefs().getString("start-date", ""));
        //the note is not shown again
        MainActivity again = start(AccessMode.ANY_DEVICE, ID);
        assertNull(message(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void passedExpiryDateShowsTheNoteAndKeepsADisabledRuleOpen() {
        ExpiryRule rule = app().getAppSettings().getProject().getExpiryRule();
        rule.setType(ExpiryType.EXPIRY_DATE);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        rule.setExpiryDate(yesterday);
        rule.setNote("Expired");
        rule.setEnabled(false);
        MainActivity activity = start(AccessMode.ANY_DEVICE, ID);
        assertEquals(today(0), prefs().getString("start-date", ""));
        assertTrue(message(activity).contains("Expired"));
        click(find(activity, "Fragment-Message").getView(), DialogResult.OK);
        assertFalse(activity.isFinishing());
    }
}
