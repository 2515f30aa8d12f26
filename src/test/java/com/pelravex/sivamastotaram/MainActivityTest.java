/*
 * Robolectric tests of the reader, MainActivity, opened on a language table. launch builds the
 * activity with a table name and drains the main looper until the pager has an adapter. The other
 * helpers read page views, click and idle, and unwrap chooser intents. The tests cover page text
 * and the counter, the previous and next buttons, swipes, and text size from the seek bar and from
 * pinches. They also cover the recital player, the share, rate and suggestion menu items, and the
 * ad row's dependence on the network.
 */
package com.pelravex.sivamastotaram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Store page address that both the share text and the rate intent must carry.
     */
    static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.pelravex.sivamastotaram";

    /**
     * Kept static so the play test can drive the same activity through pause, stop and destroy
     * after launch returns.
     */
    static ActivityController<MainActivity> reader;

    /** Starts the reader as ViewDialog and HomeActivity do, and waits for its pages. */
    static MainActivity launch(String table) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tablename", table);
        reader = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = reader.get();
        // The adapter may not be set when setup returns, so the loop sleeps 10 ms and drains the
        // main looper up to 500 times, about five seconds. It returns even if no adapter arrives,
        // leaving the assertions to fail.
        for (int i = 0; i < 500 && activity.mPager.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    static View page(MainActivity activity, int position) {
        return ((Fragment) activity.mAdapter.instantiateItem(activity.mPager, position)).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click lets posted work, such as page changes and counter updates, run
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent chosen(Intent chooser) {
        // Share and mail go through a chooser, so the real intent sits in the chooser's
        // EXTRA_INTENT extra.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Before
    public void recitalLength() {
        // MediaInfo(3000, 0) gives every data source a 3000 ms duration and no preparation delay;
        // the media player shadow needs such info for any source it is given.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @Test
    public void pagesShowRowsOfChosenTable() throws Exception {
        MainActivity activity = launch("English");
        // The English table holds 12 rows, one page each, and the counter shows position plus one
        // over the count.
        assertEquals(12, activity.mAdapter.getCount());
        assertEquals("Om Shivaya Namah", text(page(activity, 0), R.id.txtTitle));
        assertEquals("Salutations to Shiva, the auspicious one.", text(page(activity, 0), R.id.txtSentence));
        assertEquals("1/12", text(activity.getWindow().getDecorView(), R.id.pgNo));
        // The test expects 12 titles and a cursor already on its first row, since getString(0) is
        // called without a move.
        Cursor titles = activity.mDbHelper.getTestData("English", "title");
        assertEquals(12, titles.getCount());
        assertEquals("Om Shivaya Namah", titles.getString(0));
        titles.close();
    }

    @Test
    public void previousAndNextMoveOnePageWithinRange() throws Exception {
        MainActivity activity = launch("English");
        TextView counter = (TextView) activity.findViewById(R.id.pgNo);
        // goto_first steps back one page and goto_last forward one, not to the ends. From page 0,
        // back stays at 0 and forward gives 1 ("2/12"). From 11, forward stays at 11 ("12/12").
        click(activity, R.id.goto_first);
        assertEquals(0, activity.mPager.getCurrentItem());
        click(activity, R.id.goto_last);
        assertEquals(1, activity.mPager.getCurrentItem());
        assertEquals("2/12", counter.getText().toString());
        click(activity, R.id.goto_first);
        assertEquals("1/12", counter.getText().toString());
        activity.mPager.setCurrentItem(11);
        click(activity, R.id.goto_last);
        assertEquals(11, activity.mPager.getCurrentItem());
        assertEquals("12/12", counter.getText().toString());
    }

    @Test
    public void horizontalSwipeOnTextTurnsPage() throws Exception {
        MainActivity activity = launch("English");
        View pager = activity.mPager;
        long start = SystemClock.uptimeMillis();
        // The swipe starts 10 px from the right edge at mid height and moves left a twelfth of the
        // width ten times, about 83% of the width over 200 ms. The pager must treat that as a turn
        // to page 1.
        int y = pager.getHeight() / 2, x = pager.getWidth() - 10;
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            x -= pager.getWidth() / 12;
            pager.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 220, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.mPager.getCurrentItem());
        assertEquals("2/12", text(activity.getWindow().getDecorView(), R.id.pgNo));
    }

    @Test
    public void textSizeFromTwentyTwoIsAppliedSavedAndUsedByNextPage() throws Exception {
        MainActivity activity = launch("English");
        TextView sentence = page(activity, 0).findViewById(R.id.txtSentence);
        SeekBar seekBar = page(activity, 0).findViewById(R.id.seek_bar);
        // The seek bar starts at 22. Setting 30 applies it to the sentence and saves it as
        // fontSizeKey in MyPrefs, while setting 10 afterwards leaves the size at 30.
        assertEquals(22, seekBar.getProgress());
        seekBar.setProgress(30);
        assertEquals(30f, sentence.getTextSize(), 0.01f);
        seekBar.setProgress(10);
        assertEquals(30f, sentence.getTextSize(), 0.01f);
        assertEquals(30, activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("fontSizeKey", -1));
        // On page 1 the pager builds page 2 next to it, and that new page must start at the saved
        // 30.
        activity.mPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        TextView later = page(activity, 2).findViewById(R.id.txtSentence);
        assertEquals(30f, later.getTextSize(), 0.01f);
    }

    @Test
    public void pinchOnTextScalesIt() throws Exception {
        MainActivity activity = launch("English");
        TextView sentence = page(activity, 0).findViewById(R.id.txtSentence);
        float before = sentence.getTextSize();
        long start = SystemClock.uptimeMillis();
        // Pointer 0 stays at x 10 while pointer 1 moves from 110 to 310, so the finger span grows
        // from 100 to 300 and the size must end above 1.5 times its start.
        sentence.dispatchTouchEvent(pinch(start, MotionEvent.ACTION_DOWN, 1, 100));
        sentence.dispatchTouchEvent(pinch(start, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100));
        for (int span = 140; span <= 300; span += 40) {
            sentence.dispatchTouchEvent(pinch(start, MotionEvent.ACTION_MOVE, 2, span));
        }
        assertTrue(sentence.getTextSize() > before * 1.5f);
    }

    private static MotionEvent pinch(long start, int action, int fingers, int span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 10 + i * span;
            coords[i].y = 50;
        }
        // The span doubles as the event time offset, so later moves carry later times.
        return MotionEvent.obtain(start, start + span, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void playPausesAndResumesRecital() throws Exception {
        MainActivity activity = launch("English");
        ImageButton play = (ImageButton) activity.findViewById(R.id.btnPlay);
        // Each click toggles playback and swaps the button icon between pause and play. Opening
        // the preferences picker pauses the recital, and destroying the activity must release the
        // player, leaving its shadow in END.
        play.performClick();
        assertTrue(MainActivity.mPlayer.isPlaying());
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertFalse(MainActivity.mPlayer.isPlaying());
        assertEquals(android.R.drawable.ic_media_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertTrue(MainActivity.mPlayer.isPlaying());
        shadowOf(activity).clickMenuItem(R.id.menu_preference);
        assertFalse(MainActivity.mPlayer.isPlaying());
        MediaPlayer recital = MainActivity.mPlayer;
        reader.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(recital).getState());
    }

    @Test
    public void shareOffersStoreLink() throws Exception {
        MainActivity activity = launch("English");
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        Intent send = chosen(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the end of the share text is checked, and it must be the store link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_LINK));
    }

    @Test
    public void rateOpensStorePage() throws Exception {
        MainActivity activity = launch("English");
        shadowOf(activity).clickMenuItem(R.id.rate_menu);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(STORE_LINK, view.getDataString());
    }

    @Test
    public void suggestionOpensMailChooser() throws Exception {
        MainActivity activity = launch("English");
        shadowOf(activity).clickMenuItem(R.id.suggestion_menu);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuggestionClass.class.getName(), opened.getComponent().getClassName());
        // The suggestion screen is built from the intent the reader started; tapping text3 sends a
        // mail through a chooser with one fixed recipient and subject.
        SuggestionClass suggestion = Robolectric.buildActivity(SuggestionClass.class, opened).setup().get();
        suggestion.findViewById(R.id.text3).performClick();
        Intent mail = chosen(shadowOf(suggestion).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("suggestions@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Suggestion Sivaastotaram", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void adRowFollowsConnection() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        assertEquals(View.VISIBLE, launch("English").findViewById(R.id.admMobLayout).getVisibility());
        // A null active network makes ConnectionDetector report offline, and a fresh launch then
        // hides the ad row; the first launch sees Robolectric's default connected network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(View.GONE, launch("English").findViewById(R.id.admMobLayout).getVisibility());
    }
}
