/*
 * Shows the pickup and destination of the Taxi passed in and submits the booking. When the cash
 * option is checked, bookTaxi sends a createrequest call built from the Taxi fields.
 * onTaskCompleted then confirms success, returns to HomeActivity and clears the task's activities.
 * Any other option instead forwards the Taxi to PayementProcessActivity and closes this stack
 * without contacting the server here.
 */
package com.dralavo.aeropuerto;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.dralavo.aeropuerto.componant.MyFontButton;
import com.dralavo.aeropuerto.componant.MyFontTextView;
import com.dralavo.aeropuerto.model.Taxi;
import com.dralavo.aeropuerto.service.AsyncTaskCompleteListener;
import com.dralavo.aeropuerto.service.HttpRequester;
import com.dralavo.aeropuerto.service.Parsing;
import com.dralavo.aeropuerto.utils.Constant;
import com.dralavo.aeropuerto.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class PayActivity extends HomeActivity implements AsyncTaskCompleteListener {

    /**
     * Protected, so it is visible to subclasses and to the package as well as to this class.
     */
    protected Taxi taxi;
    private Parsing parsing;
    private Toolbar toolbar;
    private MyFontTextView tvTitle, tvFromAddress, tvToAddress;
    private SimpleDateFormat parseFormate = new SimpleDateFormat("dd-MM-yyyy HH:mm");
    private SimpleDateFormat dateFormate = new SimpleDateFormat("dd-MM-yyyy");
    private SimpleDateFormat dayFormate = new SimpleDateFormat("dd");
    private SimpleDateFormat serverFormate = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat serverTimeFormat = new SimpleDateFormat("HH:mm:ss");
    private MyFontButton btnBook;
    private RadioGroup radioPayment;
    /**
     * Sent as payment_mode; nothing in this class changes it from "0".
     */
    protected String paymentMode = "0";
    private LinearLayout llToAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.pay));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Arrives from DestinationActivity with the destination address and price already set.
        taxi = (Taxi) getIntent().getSerializableExtra("Serializable");
        parsing = new Parsing(this);
        btnBook = findViewById(R.id.btnBook);
        btnBook.setOnClickListener(this);
        tvFromAddress = findViewById(R.id.tvFromAddress);
        tvToAddress = findViewById(R.id.tvToAddress);
        tvFromAddress.setText(taxi.getPickupAddress());
        tvToAddress.setText(taxi.getDestAddress());
        llToAddress = findViewById(R.id.llToAddress);
        radioPayment = findViewById(R.id.radioPayment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnBook) {
            // Only the cash option books directly. Any other checked option, or none at all, goes
            // to the payment process screen.
            if (radioPayment.getCheckedRadioButtonId() == R.id.radioCash) {
                bookTaxi();
            } else {
                Intent intent = new Intent(PayActivity.this, PayementProcessActivity.class);
                intent.putExtra("Serializable", taxi);
                startActivity(intent);
                // Closes this activity and the ones below it in the same task, so back does not
                // return to the booking screens.
                finishAffinity();
            }
        }
    }

    /**
     * Builds the request parameters from the Taxi and sends them. The reply arrives in
     * onTaskCompleted with ServiceCode.createrequest, where the progress dialog is removed.
     * Without network it shows a toast and sends nothing.
     */
    protected void bookTaxi() {

        if (!Utils.isNetworkAvailable(this)) {
            Utils.showToast(getString(R.string.no_internet), this);
            return;
        }
        Utils.showSimpleProgressDialog(this, "", getString(R.string.loading), false);
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("url", Constant.ServiceType.createrequest);
        param.put("name", taxi.getName());
        param.put("phone", taxi.getPhone());
        param.put("email", taxi.getEmail());
        param.put("src_address", taxi.getPickupAddress());
        param.put("dest_address", taxi.getDestAddress());
        param.put("payment_mode", paymentMode);
        param.put("type", taxi.getType());
        param.put("total", taxi.getPrice());
        // Only type "2" carries a date and time. They are converted from the app's formats to the
        // server's, so dd-MM-yyyy becomes yyyy-MM-dd and "14:30" becomes "14:30:00".
        if (taxi.getType().equals("2")) {
            Date parseDate;
            try {
                parseDate = dateFormate.parse(taxi.getDate());
                param.put("date", serverFormate.format(parseDate));
                parseDate = timeFormat.parse(taxi.getTime());
                param.put("time", serverTimeFormat.format(parseDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        new HttpRequester(this, param, Constant.ServiceCode.createrequest, PayActivity.this);

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        if (serviceCode == Constant.ServiceCode.createrequest) {
            Utils.Log("PayActivity", "create request Response ::" + response);
            Utils.removeSimpleProgress();
            // On success it shows a confirmation and starts HomeActivity, then finishAffinity
            // removes the whole booking flow beneath it.
            if (parsing.isSuccess(response, true)) {
                Utils.showToast(getString(R.string.taxi_booked), this);
                startActivity(new Intent(this,HomeActivity.class));
                finishAffinity();
            }
        }
    }
}
