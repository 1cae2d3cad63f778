/*
 * Starts MainActivity under Robolectric and checks that settings dialogs, the font chooser and the
 * account navigations show the expected fragments and write their results back. Each action is
 * followed by idle() before screen() looks a fragment up by its tag. Settings items go into the
 * application's AppSettings before the activity starts, so the settings list shows them in the
 * order they were added.
 */
package app.main;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.account.ChangePasswordFragment;
import app.account.ChangeProfileFragment;
import app.account.DeleteAccountFragment;
import app.account.LoginFragment;
import app.account.PasswordFragment;
import app.account.SignInFragment;
import app.account.SignUpFragment;
import app.fragments.SettingsFragment;
import app.options.FontChoice;
import app.project.AppSettings;
import app.settings.SettingItem;

import static app.main.AppStartTest.idle;
import static app.main.AppStartTest.screen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private AppSettings settings;

    /**
     * Counts onFragmentReady calls, so a test can tell how often the activity was notified while
     * dialogs open and close.
     */
    public static class Launcher extends MainActivity {
        int ready = 0;

        @Override
        protected void onFragmentReady() {
            ready++;
        }
    }

    @Before
    public void setUp() {
        // The application's own settings object, which the started activity reads, so items added
        // here appear on its screens.
        settings = ((BaseApplication) RuntimeEnvironment.getApplication()).getAppSettings();
    }

    private static <T extends MainActivity> T start(Class<T> type) {
        // setup() takes the activity through creation to a resumed, visible state before the test
        // touches it.
        return Robolectric.buildActivity(type).setup().get();
    }

    @Test
    public void settingDialogsStoreTheValueAndUpdateTheSettingsScreen() {
        SettingItem language = new SettingItem("interface-language", "Language", SettingItem.Type.LIST);
        language.getChoices().addAll(Arrays.asList("en", "fr"));
        SettingItem reminder = new SettingItem("reminder", "Reminder", SettingItem.Type.TIME);
        // Added in this order, so the language row is list child 0 and the reminder row is child
        // 1.
        settings.getSettingItems().addAll(Arrays.asList(language, reminder));
        Launcher activity = start(Launcher.class);
        activity.replaceFragment(new SettingsFragment(), "Fragment-Settings");
        idle();
        ViewGroup list = (ViewGroup) screen(activity, "Fragment-Settings").getView();
        list.getChildAt(0).performClick();
        idle();
        // Tapping a LIST item opens its choices as a dialog fragment under the tag
        // "Fragment-Settings-List".
        AlertDialog choices = (AlertDialog) ((DialogFragment) screen(activity, "Fragment-Settings-List")).getDialog();
        assertEquals(2, choices.getListView().getAdapter().getCount());
        // Taken before the pick, so the check below shows exactly one extra notification caused by
        // it.
        int ready = activity.ready;
        shadowOf(choices).clickOnItem(1);
        idle();
        // The row is found by the setting's key used as a view tag. It must show the picked "fr",
        // and the same value must be stored in the project settings under that key.
        assertEquals("fr", ((TextView) list.findViewWithTag("interface-language")).getText().toString());
        assertEquals("fr", settings.getProject().getSettings().getString("interface-language", ""));
        assertNull(screen(activity, "Fragment-Settings-List"));
        assertEquals(ready + 1, activity.ready);

        list.getChildAt(1).performClick();
        idle();
        TimePickerDialog time = (TimePickerDialog) ((DialogFragment) screen(activity, "Fragment-Settings-Time")).getDialog();
        // Hour 7 and minute 5 are expected to be shown zero-padded, as "07:05".
        time.updateTime(7, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("07:05", ((TextView) list.findViewWithTag("reminder")).getText().toString());
        // Still one above the earlier count, so confirming the time dialog does not notify the
        // activity again.
        assertEquals(ready + 1, activity.ready);
    }

    @Test
    public void fontChooserPickIsAppliedToTheStyle() {
        MainActivity activity = start(MainActivity.class);
        // Offers two families for one style key; picking index 1 must write "Mono" as that style's
        // font-family.
        activity.onChooseFont(new FontChoice("ui.drawer.item.text", Arrays.asList("Sans", "Mono")));
        idle();
        AlertDialog fonts = (AlertDialog) ((DialogFragment) screen(activity, "Fragment-Font-Chooser")).getDialog();
        shadowOf(fonts).clickOnItem(1);
        idle();
        assertEquals("Mono", settings.getProject().getStyle("ui.drawer.item.text", "font-family"));
    }

    @Test
    public void accountNavigationsShowTheirScreens() {
        MainActivity activity = start(MainActivity.class);
        // Each row holds the navigation to run, the tag it should show a fragment under, and the
        // exact fragment class expected there.
        Object[][] steps = {
                {(Runnable) activity::onSignIn, "Fragment-Account-Sign-In", SignInFragment.class},
                {(Runnable) activity::onSignUp, "Fragment-Account-Sign-Up", SignUpFragment.class},
                {(Runnable) activity::showLogin, "Fragment-Account-Login", LoginFragment.class},
                {(Runnable) activity::onChangePassword, "Fragment-Account-Change-Password", ChangePasswordFragment.class},
                {(Runnable) activity::showChangeProfile, "Fragment-Account-Change-Profile", ChangeProfileFragment.class},
                {(Runnable) activity::showDeleteAccount, "Fragment-Account-Delete", DeleteAccountFragment.class},
                {(Runnable) () -> activity.onEnterPassword("a@b.c", "Ann"), "Fragment-Account-Enter-Password", PasswordFragment.class}};
        for (Object[] step : steps) {
            ((Runnable) step[0]).run();
            idle();
            assertEquals(step[2], screen(activity, (String) step[1]).getClass());
        }
    }
}
