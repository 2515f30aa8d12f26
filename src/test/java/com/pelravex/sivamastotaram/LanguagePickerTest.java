/*
 * Robolectric tests of the language picker dialog, which HomeActivity shows on first start and the
 * reader shows from its preferences menu item. Each test drives the dialog's radio group and
 * buttons. It then checks the started MainActivity intent, its "tablename" extra and the
 * "tablename" entry in the MyTablePrefs preferences. A saved choice skips the picker, and the
 * clear menu item wipes it.
 */
package com.pelravex.sivamastotaram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LanguagePickerTest {

    /**
     * Reads the same MyTablePrefs file the app writes, so tests can seed or check the saved
     * language.
     */
    static SharedPreferences tablePrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyTablePrefs", Context.MODE_PRIVATE);
    }

    private static Dialog picker() {
        // Takes the dialog shown last and fails unless it is still showing, so each test works on
        // the picker it just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Index 0 is English and 1 is Hindi, as the tests below expect from the started intents.
     */
    private static void pick(Dialog dialog, int index) {
        ((RadioGroup) dialog.findViewById(R.id.rb_radiogrps)).getChildAt(index).performClick();
    }

    private static void assertOpensReader(Activity from, String table) {
        // getNextStartedActivity removes and returns the oldest started intent, so each call
        // checks one start in order.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(table, started.getStringExtra("tablename"));
    }

    @Test
    public void firstStartShowsPickerWithoutCancel() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        Dialog dialog = picker();
        // First start offers two languages and hides Cancel, so a language must be chosen before
        // going on.
        assertEquals(2, ((RadioGroup) dialog.findViewById(R.id.rb_radiogrps)).getChildCount());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_Cancel).getVisibility());
    }

    @Test
    public void submitSavesChoiceAndOpensReader() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Dialog dialog = picker();
        pick(dialog, 1);
        dialog.findViewById(R.id.btn_Submit).performClick();
        assertOpensReader(home, "Hindi");
        assertEquals("Hindi", tablePrefs().getString("tablename", null));
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void justOpensReaderAndSavesNothing() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Dialog dialog = picker();
        pick(dialog, 0);
        dialog.findViewById(R.id.btn_Just).performClick();
        assertOpensReader(home, "English");
        // "Just" opens the chosen table for this session only: the preference key stays absent, so
        // the next start asks again.
        assertFalse(tablePrefs().contains("tablename"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void nothingPickedAsksForALanguage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Dialog dialog = picker();
        for (int button : new int[] {R.id.btn_Submit, R.id.btn_Just}) {
            // The toast record is reset for each button, so each assertion sees that button's own
            // toast.
            ShadowToast.reset();
            dialog.findViewById(button).performClick();
            assertEquals("Please select your preferred language", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void savedLanguageOpensReaderStraight() {
        // commit writes synchronously, so HomeActivity sees the saved language when it is built.
        tablePrefs().edit().putString("tablename", "English").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertOpensReader(home, "English");
        assertTrue(home.isFinishing());
        // No dialog at all is shown, because the saved language bypasses the picker.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void readerChangesLanguageOrCancels() throws Exception {
        MainActivity reader = MainActivityTest.launch("English");
        shadowOf(reader).clickMenuItem(R.id.menu_preference);
        Dialog dialog = picker();
        // Cancel closes only the dialog, and the reader stays open.
        dialog.findViewById(R.id.btn_Cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(reader.isFinishing());

        shadowOf(reader).clickMenuItem(R.id.menu_preference);
        dialog = picker();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_Cancel).getVisibility());
        pick(dialog, 1);
        dialog.findViewById(R.id.btn_Submit).performClick();
        assertOpensReader(reader, "Hindi");
        // Submitting from the reader finishes it after starting a new reader on the chosen table.
        assertTrue(reader.isFinishing());
        assertEquals("Hindi", tablePrefs().getString("tablename", null));
    }

    @Test
    public void clearForgetsLanguageAndPickerReturns() throws Exception {
        tablePrefs().edit().putString("tablename", "English").commit();
        MainActivity reader = MainActivityTest.launch("English");
        shadowOf(reader).clickMenuItem(R.id.menu_clear);
        // Clearing empties the whole preferences file, so a later HomeActivity start shows the
        // picker again.
        assertTrue(tablePrefs().getAll().isEmpty());
        Robolectric.buildActivity(HomeActivity.class).setup();
        picker();
    }
}
