/*
 * Shows the rows of one database table as swipeable pages, with previous/next buttons, a page
 * counter, banner and interstitial ads, and a play/pause button for a bundled MP3. The table name
 * comes from the launching intent. onCreate opens the database before starting getAllValues, which
 * queries the table off the UI thread and then puts MyAdapter on the pager. Two boolean flags
 * decide whether the button plays or pauses, and emptyMediaPlayer resets them whenever a menu
 * action pauses playback.
 */
package com.pelravex.sivamastotaram;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity{
    CustomPager mPager;
    RudramDBClass data;
    Button prevbtn;
    Button nextbtn;
    private ArrayList<RudramDBClass> arrayList;
    ArrayList<RudramDBClass> dataList;
    TextView pagenumber;
    /**
     * Static, so it outlives a single activity instance; onCreate releases any player left by an
     * earlier instance before creating its own.
     */
    static MediaPlayer mPlayer;
    /**
     * One-based number of the selected page for the counter; it starts at 1 for the first page.
     */
    int pagenumberTxt=1;
    ImageButton playbtn,pausebtn;
    MyAdapter mAdapter;
    String tableNames;
    /**
     * The play and pause flags are kept opposite: play true means the next press starts audio, and
     * pause true means it pauses.
     */
    Boolean isInternetPresent=false, isPlayBtnClicked =true, isPauseBtnClicked =false;
    LinearLayout admMobLayout,mp3PlayTime;
    ConnectionDetector cd;
    private InterstitialAd interstitial;
    AdRequest adRequest;
    com.google.android.gms.ads.AdView adView;
    RudramTestAdapter mDbHelper;
    ScaleGestureDetector scaleGestureDetector;
    public static final String MyPREFERENCES = "MyTablePrefs" ;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    String storedTableValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.namakkam_xml);
		tableNames = getIntent().getStringExtra("tablename");
    	admMobLayout=(LinearLayout) findViewById(R.id.admMobLayout);
		mp3PlayTime=(LinearLayout) findViewById(R.id.mp3PlayTime);
		adView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
		adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
     	playbtn=(ImageButton) findViewById(R.id.btnPlay);
		cd=new ConnectionDetector(getApplicationContext());
		isInternetPresent=cd.isConnectingToInternet();
		// The banner area is hidden when no connection is found at start, but the banner ad is
		// requested either way.
		if(isInternetPresent) {
			admMobLayout.setVisibility(View.VISIBLE);
		}else {
			admMobLayout.setVisibility(View.GONE);
		}

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
		interstitial.loadAd(adRequest);
		// The interstitial is shown as soon as it finishes loading, not at a chosen moment.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				displayInterstitial();
			}
		});

		mPager = (CustomPager) findViewById(R.id.view_pager);
		pagenumber = (TextView) findViewById(R.id.pgNo);
		prevbtn = (Button) findViewById(R.id.goto_first);
		prevbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// ViewPager clamps the target to the valid range, so on the first page the -1
				// result stays at page 0.
				mPager.setCurrentItem(getItem(-1), true);
			}
		});
		nextbtn = (Button) findViewById(R.id.goto_last);
		nextbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mPager.setCurrentItem(getItem(+1), true);
			}
		});
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Example: selecting position 4 with 10 rows shows 5/10.
				pagenumberTxt = position + 1;
				pagenumber.setText(pagenumberTxt + "/" + arrayList.size());
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Must run before the task starts, because doInBackground reads mDbHelper.mDb.
		openDatabase();
		new getAllValues().execute();
		if(mPlayer!=null){
			mPlayer.release();
		}
		mPlayer = new MediaPlayer();
 playbtn.setOnClickListener(new View.OnClickListener(){
 	public void onClick(View view){
		if(isPlayBtnClicked){
			isPlayBtnClicked =false;
			isPauseBtnClicked =true;
			if(mPlayer==null){
				mPlayer=new MediaPlayer();
			}
			playbtn.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_media_pause));
			mp3PlayTime.setVisibility(View.GONE);
			// The MP3 sits inside the APK assets, so the player needs the descriptor's start
			// offset and length rather than the whole file; the descriptor closes when the block
			// ends.
			try(AssetFileDescriptor descriptor = getAssets().openFd("SivaAsthottaraSathanamavali.mp3")){
				if (mPlayer!=null){
					// On a later press the source is already set, so this throws
					// IllegalStateException. The first catch absorbs it and leaves the resume to
					// the block below.
					mPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
					mPlayer.prepare();
					mPlayer.start();
					mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				}
			}
			catch (IllegalArgumentException | SecurityException | IllegalStateException e1){
			}catch (IOException e) {
				e.printStackTrace();
			}
			// On a later press the player already has its data source; prepare/start resume it
			if(mPlayer != null){
				try{
					mPlayer.prepare();
				}catch (IllegalStateException | IOException e){
				}
				mPlayer.start();
			}
		}else if(isPauseBtnClicked){
			isPauseBtnClicked =false;
			isPlayBtnClicked =true;
			playbtn.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_media_play));
			if(mPlayer!=null && mPlayer.isPlaying()){
				mPlayer.pause();
			}

		}
	}
});



	}

	public int getItem(int i) {
		// Returns a position relative to the current page; the argument is an offset such as -1 or
		// +1, not a position.
		return mPager.getCurrentItem() + i;
	}

    private void openDatabase() {
       mDbHelper = new RudramTestAdapter(getApplicationContext());
        mDbHelper.createDatabase();
        mDbHelper.open();
    }

    /**
     * mPlayer is static, so it is released here rather than outliving this activity instance.
     */
    protected void onDestroy() {
        super.onDestroy();
        emptyMediaPlayer();
        if(mPlayer!=null){
            mPlayer.release();
            mPlayer=null;
        }
    }
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
   @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }
	@Override
	public boolean onOptionsItemSelected(MenuItem item){

	// Opening the selection dialog also pauses the audio and resets the play button.
	if(item.getItemId() == R.id.menu_preference){
		new ViewDialog().showDialog(MainActivity.this,"fromMainActivity");
		emptyMediaPlayer();
	   }

		else if(item.getItemId() == R.id.menu_clear){
			// Clearing the file removes the saved table name, so the next launch of HomeActivity
			// shows the selection dialog again.
			sharedpreferences=this.getApplicationContext().getSharedPreferences(MyPREFERENCES,Context.MODE_PRIVATE);
			storedTableValue=sharedpreferences.getString("tablename", "MyTablePrefs");
			if(!storedTableValue.equals(null)) {
				sharedpreferences = this.getApplicationContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
				 editor = sharedpreferences.edit();
				editor.clear();
				editor.commit();
			}
			emptyMediaPlayer();
		}
		else if(item.getItemId() == R.id.menu_share){
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, "Have a look on '" + "Siva 108 Names" + "'" + " - " + "https://play.google.com/store/apps/details?id=com.pelravex.sivamastotaram");
			startActivity(Intent.createChooser(shareIntent, "Share using"));

		}
	else if(item.getItemId() == R.id.suggestion_menu){
		Intent intentSuggest=new Intent(getApplicationContext(),SuggestionClass.class);
		startActivity(intentSuggest);
	}
		// This is a separate if rather than an else if, but the menu IDs differ, so at most one
		// branch acts on any item.
		if (item.getItemId()==R.id.rate_menu) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.pelravex.sivamastotaram"));
			startActivity(intent);
		}
		// Returns true for every item, including unrecognized ones, which marks the selection as
		// handled.
		return true;
	}

	/**
	 * Pauses only, and sets the button back to play; the player keeps its data source, so a later
	 * play press resumes rather than restarts.
	 */
	public void emptyMediaPlayer(){
		if(mPlayer!=null){
			mPlayer.pause();
		}
		isPlayBtnClicked =true;
		isPauseBtnClicked =false;
		playbtn.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_media_play));
	}


    /**
     * doInBackground fills dataList off the UI thread and returns null. onPostExecute then builds
     * the adapter on the UI thread, so the pager stays empty until the query finishes.
     */
    private class getAllValues extends AsyncTask<ArrayList<String>, String, ArrayList<String>> {
        String sql;

		@Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

		@Override
		protected ArrayList<String> doInBackground(ArrayList<String>... params) {
        	sql = "select * from " + tableNames;
            dataList = new ArrayList<RudramDBClass>();
			// Reads every column but uses only title and content, looked up by column name on each
			// row.
			Cursor cursor =   mDbHelper.mDb.rawQuery(sql, null);
			if (cursor != null) {
				// On an empty table moveToFirst leaves the cursor after the last row, so the loop
				// never runs and the pager gets zero pages.
				cursor.moveToFirst();            // Move to first row
				while (cursor.isAfterLast() == false) {
					data = new RudramDBClass();
					data.setWord1(cursor.getString(cursor.getColumnIndex("title")));
					data.setWord2(cursor.getString(cursor.getColumnIndex("content")));
					dataList.add(data);
					cursor.moveToNext();    // Move to next row
				}
				cursor.close();
			}
			return null;
		}
		@Override
		protected void onPostExecute(ArrayList<String> result) {
			// The adapter constructor also points the activity's arrayList at this list, which the
			// page counter reads.
			mAdapter= new MyAdapter(getSupportFragmentManager(),getApplicationContext(), dataList);
			mPager.setAdapter(mAdapter);
			super.onPostExecute(result);
		}
	}
	public class MyAdapter extends FragmentStatePagerAdapter {
		Context contextApp;
		public MyAdapter(FragmentManager fm,Context context ,ArrayList<RudramDBClass> parse){
			super(fm);
			arrayList = parse;
			contextApp=context;

		}
		@Override
		public int getCount(){
			return arrayList.size();
		}
		@Override
		public Fragment getItem(int position){
			RudramDBClass rdbc = arrayList.get(position);

			// ViewPager also builds neighbouring pages ahead of time, so this refreshes the
			// counter from pagenumberTxt, the selected page, rather than from position.
			pagenumber.setText(pagenumberTxt  + "/" + arrayList.size() );
			return SecondFragment.newInstance(rdbc.getWord1(), rdbc.getWord2());
		}
	}
}
