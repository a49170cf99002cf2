/*
 * Shows a splash screen that opens Homefragment after 0.6 seconds, or on a tap, but only once read
 * access to external storage is granted. Without that access it asks for it and starts the timer
 * when the answer is a grant.
 */
package com.ixlelix.sangeet;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class Splash extends Activity {
    protected RelativeLayout rlayout;
    protected CountDownTimer c;
    private static final int REQUEST_READ_STORAGE=112;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spalsh_layout);
        rlayout=findViewById(R.id.rlayout);

        // With the permission already held, the timer starts and a tap can skip it; otherwise
        // moving on waits for onRequestPermissionsResult.
        if(ContextCompat.checkSelfPermission(this,android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},REQUEST_READ_STORAGE);}
        else {
            set_timer();
            rlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling first keeps onFinish from opening the home screen a second time.
                    c.cancel();
                    Intent intent = new Intent(getApplicationContext(), Homefragment.class);
                    startActivity(intent);
                    finish();
                }
            });

        }
    }
    void set_timer()
    {
        // Runs 600 ms in all; the 1000 ms interval is longer than that, so only onFinish matters,
        // and it opens Homefragment and closes the splash.
        c=new CountDownTimer(600,1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {
                c.cancel();
                Intent intent = new Intent(getApplicationContext(), Homefragment.class);
                startActivity(intent);
                finish();
            }
        };
        c.start();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Left before the timer ran out: it must not open the home screen after all.
        if (c != null)
            c.cancel();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean canUseExternalStorage = false;

        // An empty result means the request was cancelled, and it counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            canUseExternalStorage = true;

        }
        if(canUseExternalStorage)
        {
            // Only the timer starts on this path; the tap-to-skip listener is set only when the
            // permission was held at creation.
            set_timer();
        }
        else
        {
            Toast.makeText(this, "Permission required",Toast.LENGTH_LONG).show();
            // After a denial the request is made again, so the splash does not move on until
            // permission is granted; once the system would deny it without asking, it is not made.
            if(ContextCompat.checkSelfPermission(this,android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
            }
        }
    }
}
