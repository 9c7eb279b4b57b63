/*
 * Shows a consent screen before the game starts. Once the user accepts, an integer flag is saved
 * in private preferences, and every later launch goes straight on to yybSplashActivity. onCreate
 * reads that flag and the enter button writes it. The static requestPermission also reads it and
 * asks for storage and phone-state permissions only while the flag is still zero.
 * requestPermission works through the static self field, so an instance must have gone through
 * onCreate before it is called.
 */
package com.unity3d.player;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class NewSplashActivity extends Activity implements View.OnClickListener {
    public static Boolean isHotStart = false;


    public static NewSplashActivity self = null;

    private Button btn_enter, btn_exit;

    private TextView Useragreement,Privacypolicy;

    TextView textview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        getLayoutId();
        self = this;
        setContentView(R.layout.activity_splash_new);

        // A missing key reads as 0, so a fresh install shows this screen, and any nonzero value
        // counts as accepted.
        SharedPreferences sharedPre=getSharedPreferences("androidFild", Context.MODE_PRIVATE);
        int isAgree = sharedPre.getInt("isAgree", 0);
        if (isAgree!=0){
            Intent intent = new Intent(this, yybSplashActivity.class);
            // finish removes this screen from the back stack, so pressing Back on the next screen
            // does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }

        btn_enter = findViewById(R.id.btn_enter);
        btn_exit = findViewById(R.id.btn_exit);
        Useragreement = findViewById(R.id.Useragreement);
        Privacypolicy = findViewById(R.id.Privacypolicy);


        btn_enter.setOnClickListener(this);
        btn_exit.setOnClickListener(this);
        Useragreement.setOnClickListener(this);
        Privacypolicy.setOnClickListener(this);

    }


    /**
     * Uses self for both the context and the activity that receives the permission result, so it
     * needs an instance created by onCreate.
     */
    public static void requestPermission(NewSplashActivity instance) {
        SharedPreferences sharedPre=self.getSharedPreferences("androidFild", Context.MODE_PRIVATE);
        int isAgree = sharedPre.getInt("isAgree", 0);
        try {
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                 // Below API 23 permissions are granted at install, so this block is skipped
                 // there. On newer versions it issues one combined request with code 100 and
                 // returns early.
                 if (ContextCompat.checkSelfPermission(self, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && isAgree==0) {
                     // Only one request can be pending, so phone state is asked with storage.
                     String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
                     ActivityCompat.requestPermissions(self, perms, 100);
                     return;
                 }
             }

             // Reached when storage is already granted, on older versions, or when consent is
             // stored. It asks for phone state alone with request code 1.
             if (ActivityCompat.checkSelfPermission(self, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED && isAgree==0) {
                String[] perms = {Manifest.permission.READ_PHONE_STATE};
                ActivityCompat.requestPermissions(self, perms, 1);
             }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected int getLayoutId() {
        return R.layout.activity_splash_new;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_enter){
            SharedPreferences sharedPre=getSharedPreferences("androidFild", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=sharedPre.edit();
            editor.putInt("isAgree",1);
            // commit writes synchronously, so the flag is stored before the next activity starts.
            editor.commit();

            Intent intent = new Intent(this, yybSplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
        // The enter id matches none of these branches, so each click runs only one action.
        if (id == R.id.btn_exit){
            finish();
        }else if (id == R.id.Useragreement){
            Intent intent = new Intent();        //隐式意图
            intent.setAction(Intent.ACTION_VIEW);
            // startActivity throws if no installed app handles VIEW for this web address.
            intent.setData(Uri.parse("https://www.terms-host.example/yonghu_cs.html"));
            startActivity(intent);
        }else if (id == R.id.Privacypolicy){
            Intent intent = new Intent();        //隐式意图
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://www.policy-host.example/yszc/index2.html"));
            startActivity(intent);
        }
    }
}
