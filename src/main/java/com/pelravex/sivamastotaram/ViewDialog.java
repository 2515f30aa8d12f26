/*
 * Shows a modal popup where the user picks one radio option, then opens or restarts MainActivity
 * with that choice as the "tablename" extra. The radio listener stores the checked label in
 * selectedTable and the title, and both confirm buttons read it, so nothing proceeds until an
 * option is checked. Submit also saves the choice in the "MyTablePrefs" preferences, while the
 * Just button clears those preferences instead. The activityName argument decides whether Cancel
 * is shown and whether the caller's own intent is restarted or a new MainActivity is started.
 */
package com.pelravex.sivamastotaram;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

public class ViewDialog {

    /**
     * Both are assigned on each showDialog call, and the editor is shared by the two confirm
     * handlers.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public static final String MyPREFERENCES = "MyTablePrefs" ;

    Button btn_Submit,btn_Just,btn_Cancel;
    RadioGroup rb_radiogrps;
    TextView txtTitle;

    /**
     * An empty value means no option has been chosen yet, which both confirm buttons check before
     * acting.
     */
    String selectedTable = "";
    String activityName;

    public void showDialog(final Activity activity, String activityName){


        this.activityName = activityName;

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back press and outside taps cannot close it, so where Cancel is hidden, the only way out
        // is choosing an option and confirming.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dropdown_popout);

        txtTitle = dialog.findViewById(R.id.dropdown_title);
        btn_Submit = dialog.findViewById(R.id.btn_Submit);
        btn_Just = dialog.findViewById(R.id.btn_Just);
        btn_Cancel = dialog.findViewById(R.id.btn_Cancel);
        rb_radiogrps = dialog.findViewById(R.id.rb_radiogrps);


        // The comparison is exact, and a null activityName would throw NullPointerException here.
        if (this.activityName.equals("fromMainActivity")){
            btn_Cancel.setVisibility(View.VISIBLE);
        }else{
            btn_Cancel.setVisibility(View.GONE);
        }

        prefs = activity.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = prefs.edit();

        rb_radiogrps.setOnCheckedChangeListener
                (new RadioGroup.OnCheckedChangeListener()
                {
                    // The flow will come here when
                    // any of the radio buttons in the radioGroup
                    // has been clicked

                    // Check which radio button has been clicked
                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId)
                    {

                        // Get the selected Radio Button
                        RadioButton radioButton
                                = group
                                .findViewById(checkedId);

                        // Show the selected item in the title
                        // and remember it as the selected table
                        if(radioButton.isChecked()) {
                            // The visible label itself becomes the value; checking a button
                            // labelled "X" sets both the title and selectedTable to "X".
                            txtTitle.setText(radioButton.getText());
                            selectedTable = radioButton.getText().toString();
                        }
                    }
                });

        btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!selectedTable.equals("")){
                    if (!activityName.equals("fromMainActivity")){
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("tablename", selectedTable);
                        activity.startActivity(intent);
                    }else{
                        // Reusing the caller's own intent and calling finish then startActivity
                        // recreates the same screen with the updated extra.
                        Intent intent = activity.getIntent();
                        intent.putExtra("tablename", selectedTable);
                        activity.finish();
                        activity.startActivity(intent);
                    }
                    // commit writes synchronously, so the saved choice is stored before the
                    // activity is finished.
                    editor.putString("tablename", selectedTable);
                    editor.commit();
                    dialog.dismiss();
                    // In the first branch this closes the calling screen after MainActivity is
                    // launched; in the second, finish was already called above.
                    activity.finish();
                }else {
                    Toast.makeText(activity, "Please select your preferred language", Toast.LENGTH_LONG).show();
                }
            }
        });

        btn_Just.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!selectedTable.equals("")){
                    if (!activityName.equals("fromMainActivity")){
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("tablename", selectedTable);
                        activity.startActivity(intent);
                    }else{
                        Intent intent = activity.getIntent();
                        intent.putExtra("tablename", selectedTable);
                        activity.finish();
                        activity.startActivity(intent);
                    }
                    // clear removes every key in MyTablePrefs, not only tablename, so the choice
                    // is passed on but not remembered.
                    editor.clear();
                    editor.commit();
                    dialog.dismiss();
                    activity.finish();
                }else {
                    Toast.makeText(activity, "Please select your preferred language", Toast.LENGTH_LONG).show();
                }
            }
        });

        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the popup; no intent is started and the preferences stay unchanged.
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
