/*
 * Launch router that reads the saved table name and either shows the selection dialog or passes
 * the name to MainActivity and closes itself.
 */
package com.pelravex.sivamastotaram;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

public class HomeActivity extends Activity{
     String storedTableValue, selectedTable;
    TextView txtTitle;
    RadioGroup rb_radiogrps;
    Button btnOk;
    public static final String MyPREFERENCES = "MyTablePrefs";
    SharedPreferences sharedpreferences;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		sharedpreferences=this.getApplicationContext().getSharedPreferences(MyPREFERENCES,Context.MODE_PRIVATE);
		// The default is the same string as the preference file's name and marks that nothing was
		// saved, so clearing the file brings the dialog back.
		storedTableValue=sharedpreferences.getString("tablename", "MyTablePrefs");
		if(storedTableValue.equals("MyTablePrefs")) {
			new ViewDialog().showDialog(this,"fromHomeActivity");
		}else {
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			intent.putExtra("tablename",storedTableValue);
			startActivity(intent);
			finish();
		}
		}
}
