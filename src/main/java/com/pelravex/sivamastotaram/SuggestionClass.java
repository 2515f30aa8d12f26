/*
 * Shows a suggestion screen whose text, when tapped, opens an email chooser prefilled with one
 * recipient and a fixed subject.
 */
package com.pelravex.sivamastotaram;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

public class SuggestionClass extends AppCompatActivity {
    TextView textView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestionxml);
        textView=(TextView)findViewById(R.id.text3);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] recipients=new String[]{"suggestions@mail.example"};
                Intent emailIntent=new Intent(Intent.ACTION_SEND);
                emailIntent.setData(Uri.parse("Mailto:"));
                // setType clears the data set on the line above, so the intent carries only the
                // type, recipient and subject.
                emailIntent.setType("text/html");
                emailIntent.putExtra(Intent.EXTRA_EMAIL,recipients);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,"Suggestion Sivaastotaram");
                // The chooser lets the user pick any app that handles text/html sends.
                startActivity(Intent.createChooser(emailIntent,"Send mail..."));

            }
        });
        // Lets the text scroll within its own bounds when it is longer than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());
    }
}
