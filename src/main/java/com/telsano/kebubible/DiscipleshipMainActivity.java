/*
 * Shows a text file from the app's assets, named by the "fileName" intent extra, as a scrollable
 * page titled with that name minus ".txt", with an ad banner and an up button that closes the
 * screen.
 */
package com.telsano.kebubible;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;

import java.io.IOException;
import java.util.Scanner;

public class DiscipleshipMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discipleship_main);

        final TextView tvText = findViewById(R.id.tvText);
        final TextView tvTitle = findViewById(R.id.tvTitle);
        // An asset that can't be opened raises IOException, which the catch only prints, leaving
        // both views with their layout text; the banner and up button are still set up.
        try {
            Scanner scanner = new Scanner(getAssets().open(getIntent().getStringExtra("fileName")));
            StringBuilder stringBuilder = new StringBuilder();
            while (scanner.hasNextLine()){
                // nextLine drops line endings, so each line gets "\n" added back.
                stringBuilder.append(scanner.nextLine()+"\n");
            }
            scanner.close();
            tvText.setMovementMethod(new ScrollingMovementMethod());
            tvText.setText(stringBuilder.toString());
            // replaceAll takes a regex, so the dot matches any character; e.g. "Prayer.txt"
            // becomes "Prayer".
            tvTitle.setText(getIntent().getStringExtra("fileName").replaceAll(".txt",""));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Appodeal.setBannerViewId(R.id.appodealBannerView);
        Appodeal.show(this,Appodeal.BANNER_VIEW);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onNavigateUp() {
        // finish closes this activity before the superclass handles the up navigation.
        finish();
        return super.onNavigateUp();
    }
}
