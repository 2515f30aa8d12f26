/*
 * One pager page: a title on a button and scrollable text below it, built from the two strings
 * that newInstance puts in the arguments. The text size comes from the fontSizeKey entry in the
 * "MyPrefs" file, which every page shares, and 22 is the floor. The seek bar changes and saves the
 * size, while pinching rescales only this page's text and saves nothing.
 */
package com.pelravex.sivamastotaram;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

public class SecondFragment extends Fragment{

	public static final String WORD_MESSAGE = "WORD_MESSAGE";
	public static final String SENTENCE_MESSAGE= "SENTENCE_MESSAGE";
	public static final String MEANING_MESSAGE= "MEANING_MESSAGE";

	String word, sentence;
	Button btnTitle;
	TextView txtSentence;
	SeekBar seek_Bar;
	ScaleGestureDetector scaleGestureDetector;
	SharedPreferences.Editor editor;
	public static final String MyPREFERENCES = "MyPrefs" ;
	SharedPreferences sharedpreferences;
	int myIntValue;

	@Override

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.first_frag, container, false);
		// The keys must match those written in newInstance.
		word = getArguments().getString(WORD_MESSAGE);
		sentence=getArguments().getString(SENTENCE_MESSAGE);
		btnTitle=view.findViewById(R.id.txtTitle);
		txtSentence=view.findViewById(R.id.txtSentence);
		btnTitle.setText(word);
		seek_Bar= view.findViewById(R.id.seek_bar);
		scaleGestureDetector=new ScaleGestureDetector(getActivity(),new simpleOnScaleGestureListener());
		sharedpreferences=getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		editor = sharedpreferences.edit();
		// -1 marks that no size was saved and falls to the 22 branch below, as does any saved
		// value under 22.
		myIntValue=sharedpreferences.getInt("fontSizeKey",-1);
		txtSentence.setText(sentence);

		if(myIntValue>=22){
			// setTextSize with one argument uses sp units, while the pinch handler works in
			// pixels.
			txtSentence.setTextSize(myIntValue);
			seek_Bar.setProgress(myIntValue);
		}
		else{
			txtSentence.setTextSize(22);
			seek_Bar.setProgress(22);
		}

		txtSentence.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				scaleGestureDetector.onTouchEvent(event);
				// Returning true consumes every touch on the text after passing it to the scale
				// detector.
				return true;
			}
		});
		txtSentence.setMovementMethod(new ScrollingMovementMethod());

		seek_Bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
				// Progress under 22 is ignored: the text keeps its last size and nothing is saved.
				if(progress>=22){
					txtSentence.setTextSize(progress);
					seek_Bar.setProgress(progress);
					editor.putInt("fontSizeKey", progress);
					// commit writes synchronously on each progress step, so dragging saves every
					// intermediate value.
					editor.commit();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		return view;
	}
	/**
	 * Arguments survive when the state pager adapter recreates the fragment, unlike values set
	 * through a constructor.
	 */
	public static SecondFragment newInstance(String title, String sentence) {
		SecondFragment sf = new SecondFragment();
		Bundle b = new Bundle();
		b.putString(WORD_MESSAGE, title);
		b.putString(SENTENCE_MESSAGE, sentence);
		sf.setArguments(b);
		return sf;
	}
   public class simpleOnScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{
		public boolean onScale(ScaleGestureDetector detector){
        // getTextSize returns pixels, hence the pixel unit below; for example, 66 px with a factor
        // of 1.1 becomes 72.6 px.
        float textSize =txtSentence. getTextSize();
			Log.d("TextSizeStart", String.valueOf(textSize));
			float factor  = detector.getScaleFactor();
			Log.d("Factor", String.valueOf(factor));
			float product  = textSize*factor;
			Log.d("TextSize", String.valueOf(product));
			txtSentence.setTextSize(TypedValue.COMPLEX_UNIT_PX, product);
			Log.d("TextSizeEnd", String.valueOf(txtSentence.getTextSize()));
			return true;
		}
	}
}
