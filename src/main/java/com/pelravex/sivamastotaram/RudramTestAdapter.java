/*
 * Thin wrapper over RudramDataBaseHelper: callers create the database, then open it, then query
 * mDb directly or through getTestData.
 */
package com.pelravex.sivamastotaram;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

public class RudramTestAdapter {

	protected static final String TAG = "DataAdapter";
	private final Context mContext;
	public SQLiteDatabase mDb;
	private RudramDataBaseHelper mDbHelper;
	Cursor mCur;
	String value;
	RudramDBClass data;
	public ArrayList<RudramDBClass> dataList;
	public RudramTestAdapter(Context context) {
		this.mContext = context;
		mDbHelper = new RudramDataBaseHelper(mContext);

	}

	public RudramTestAdapter createDatabase() throws SQLException {
		try {
			mDbHelper.createDataBase();
		} catch (IOException mIOException) {
			Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
			// Error is not an Exception, so catch blocks written for exceptions let it pass.
			throw new Error("UnableToCreateDatabase");
		}
		return this;
	}

	public RudramTestAdapter open() throws SQLException {
		try {
			// mDb comes from getReadableDatabase, which is called after the helper's openDataBase
			// and close, in that order.
			mDbHelper.openDataBase();
			mDbHelper.close();
			mDb = mDbHelper.getReadableDatabase();
		} catch (SQLException mSQLException) {
			Log.e(TAG, "open >>" + mSQLException.toString());
			throw mSQLException;
		}
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	public Cursor getTestData(String tablename, String fieldName) {
		try {
			dataList = new ArrayList<RudramDBClass>();
			String sql = "select " + fieldName + " from " + tablename ;
			Cursor mCur = mDb.rawQuery(sql, null);
			if (mCur!=null)
			mCur.moveToNext();
			return mCur;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getTestData >>" + mSQLException.toString());
			throw mSQLException;
		}
	}
}
