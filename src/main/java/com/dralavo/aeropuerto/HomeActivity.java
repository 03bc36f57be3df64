/*
 * Shows the home layout and routes its two buttons, one to the booking screen and one to the
 * contact screen. The activity is itself the click listener for both, so onClick tells them apart
 * by view id.
 */
package com.dralavo.aeropuerto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dralavo.aeropuerto.componant.MyFontButton;

/**
 * The launcher's home screen, and the base of every other screen.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    private MyFontButton btnBookTaxi, btnContactUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        btnBookTaxi = findViewById(R.id.btnBookTaxi);
        btnContactUs = findViewById(R.id.btnContactUs);
        btnBookTaxi.setOnClickListener(this);
        btnContactUs.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any other id falls through to default and does nothing. Home is never finished here, so
        // back returns to it from either screen.
        switch (view.getId()) {
            case R.id.btnBookTaxi:
                startActivity(new Intent(this, BookTaxiActivity.class));
                break;
            case R.id.btnContactUs:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            default:
                break;
        }
    }
}
