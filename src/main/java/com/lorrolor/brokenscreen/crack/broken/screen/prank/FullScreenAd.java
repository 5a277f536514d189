package com.lorrolor.brokenscreen.crack.broken.screen.prank;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * The app's own full-screen ad: the picture MainPage chose from the feed's "FULL SCREEN ADS"
 * group. A tap on it opens the advertised app's store page; Close closes the ad. With no ad
 * chosen, it closes at once.
 */
public class FullScreenAd extends Activity {
    ImageView fullAd;
    Button close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MainPage.fullAd == null) {
            finish();
            return;
        }
        setContentView(R.layout.full_screen_ad);
        fullAd = findViewById(R.id.full_ad);
        close = findViewById(R.id.close);
        Picasso.with(getApplicationContext()).load(MainPage.fullAd).into(fullAd);

        fullAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(String.format("market://details?id=%1$s", MainPage.full_pack)));
                    startActivity(i);
                } catch (Exception e) {
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
