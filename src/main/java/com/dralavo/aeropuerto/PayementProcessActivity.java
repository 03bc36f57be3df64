/*
 * Shows the fare and, when the pay button is pressed, charges it through CardGateway using the
 * booking's document type and ID number. A successful charge sets the inherited payment mode to
 * card and hands over to the inherited bookTaxi. A refused charge sends the user home and no
 * booking request is made.
 */
package com.dralavo.aeropuerto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dralavo.aeropuerto.componant.MyFontButton;
import com.dralavo.aeropuerto.componant.MyFontTextView;
import com.dralavo.aeropuerto.componant.MyFontTextViewBold;
import com.dralavo.aeropuerto.utils.Constant;
import com.dralavo.aeropuerto.utils.Utils;

import stubs.CardGateway;

/**
 * Card payment: charges the fare to the cardholder (the booking's document), then books the taxi
 * as PayActivity does for cash, with the card payment mode.
 */
public class PayementProcessActivity extends PayActivity {
    private Toolbar toolbar;
    private MyFontTextView tvTitle;
    private MyFontTextViewBold tvPrice;
    private MyFontButton btnPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before the inherited taxi is read for the price. The setContentView call after it
        // decides which layout the views below are looked up in.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payement_process);
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.pay));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvPrice = findViewById(R.id.tvPrice);
        // The price is the booking's string as stored, placed after the currency string and a
        // space, so USD and 18 show as "USD 18".
        tvPrice.setText(getString(R.string.currency) + " " + taxi.getPrice());
        btnPay = findViewById(R.id.btnPay);
        btnPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnPay) {
            if (CardGateway.charge(taxi.getDocumentType(), taxi.getIdNumber(), taxi.getPrice())) {
                // Set before bookTaxi so that the request it sends carries the card mode instead
                // of cash.
                paymentMode = Constant.CARD;
                bookTaxi();
            } else {
                Utils.showToast(getString(R.string.payment_failed), this);
                // finishAffinity closes this screen and the ones beneath it in the task, so home
                // is left as the only screen and back cannot return to the failed payment.
                startActivity(new Intent(this, HomeActivity.class));
                finishAffinity();
            }
        }
    }
}
