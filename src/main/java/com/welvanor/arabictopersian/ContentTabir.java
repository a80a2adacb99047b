/*
 * Displays one Tabir passed in the launching Intent: getTabir as the header and getContent as the
 * justified body, both in the asset font, under a banner ad. The share button sends the header,
 * the first 100 characters of the content, the app name and a store link through a chooser, and
 * the back button acts like the system back key.
 */
package com.welvanor.arabictopersian;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.uncopt.android.widget.text.justify.JustifiedTextView;

public class ContentTabir extends AppCompatActivity {
    Typeface fontY;
    TextView header;
    JustifiedTextView txt;
    ImageView back;
    ImageView share;
    Tabir data;
    ProgressBar prog;
    String title;
    private LinearLayout loading;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_tabir);
        // Hands the Banner view from the layout to the PAManager singleton.
        PAManager.getInstance(this).showPTAManagerBannerAd(findViewById(R.id.Banner));
        fontY = Typeface.createFromAsset(getApplicationContext().getAssets(), "Font.ttf");
        header = findViewById(R.id.header);
        txt = findViewById(R.id.txt);
        share = findViewById(R.id.share);
        back = findViewById(R.id.backpress);
        prog = findViewById(R.id.prog);
        // The Intent must carry extras with a Tabir under "Tabir"; no extras gives a
        // NullPointerException, and another type gives a ClassCastException.
        data = (Tabir) getIntent().getExtras().get("Tabir");
        header.setText(data.getTabir());
        header.setTypeface(fontY);
        txt.setTypeface(fontY);
        txt.setText(data.getContent());
        loading = findViewById(R.id.waiting);
        mProgressBar = findViewById(R.id.mProgressBar);
        // SRC_IN keeps the spinner's shape but paints it white.
        mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // share at most the first 100 characters of the content
                String upToNCharacters = data.getContent();
                // Content of exactly 100 characters is kept whole; a 250-character text keeps
                // characters 0 to 99, and "..." is appended in every case.
                if (upToNCharacters.length() > 100)
                    upToNCharacters = upToNCharacters.substring(0, 100);

                // Installs an empty VM policy, replacing any StrictMode VM checks for the rest of
                // the process.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                // The link is the findBaseUrlByStore result with the package name appended
                // directly, so that result must end where the package name belongs.
                shareIntent.putExtra(Intent.EXTRA_TEXT, " تعبیر خواب « " + data.getTabir() +"»\n"+
                        upToNCharacters + "...\n\n" +
                        "دریافت اپلیکیشن «" + getString(R.string.app_name) + "» از لینک زیر:  \n" + mUtils.findBaseUrlByStore(getApplicationContext()) + getPackageName());

                // The chooser is always shown, even when one app handles text/plain.
                startActivity(Intent.createChooser(shareIntent, "اشتراک گذاری متن با..."));
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves exactly like the system back key.
                onBackPressed();
            }
        });
    }

}
