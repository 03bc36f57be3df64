/*
 * Collects the details for a taxi booking (name, email, phone with a country dialling code, pickup
 * address, ID document type and number, and a date and time) and passes them on as a Taxi object
 * when the Book button is tapped. onCreate fills the date and time with the current moment, picks
 * a dialling code by matching the device's country, and fills the document-type spinner. Taps on
 * the date, time and code fields open pickers that overwrite those fields, and the time picker
 * rejects times too close to or before the moment stored in calendar. Once isValidate passes, the
 * Taxi is handed to DestinationActivity rather than sent from here.
 */
package com.dralavo.aeropuerto;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.dralavo.aeropuerto.componant.MyFontButton;
import com.dralavo.aeropuerto.componant.MyFontEdittextView;
import com.dralavo.aeropuerto.componant.MyFontTextView;
import com.dralavo.aeropuerto.model.Taxi;
import com.dralavo.aeropuerto.service.AsyncTaskCompleteListener;
import com.dralavo.aeropuerto.service.Parsing;
import com.dralavo.aeropuerto.utils.Constant;
import com.dralavo.aeropuerto.utils.Utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Handles clicks itself through onClick and receives network results through onTaskCompleted.
 */
public class BookTaxiActivity extends HomeActivity implements View.OnClickListener, AsyncTaskCompleteListener {
    private Toolbar toolbar;
    private MyFontTextView tvCode,tvTitle,tvTime,tvDate;
    private MyFontEdittextView etPickup,etFullName,etEmail,etPhoneNumber,etIdNumber;
    private LinearLayout llAddress,llPlat,llDate;
    private MyFontButton btnNext;
    private SimpleDateFormat parseFormate =new SimpleDateFormat("dd-MM-yyyy HH:mm");
    private SimpleDateFormat dateFormate =new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Turns a parsed date into a yyyyMMdd string so that two days can be compared as plain
     * integers.
     */
    private SimpleDateFormat dayFormate =new SimpleDateFormat("yyyyMMdd");
    private SimpleDateFormat timeFormat =new SimpleDateFormat("HH:mm");
    private Parsing parsing;
    private String country;
    /**
     * Entries from Parsing.parseCountryCodes, each read as a dialling code, one space, then a
     * country name.
     */
    private List<String> list;
    /**
     * Captured once in onCreate and never refreshed, so every later time check compares against
     * the moment the screen opened.
     */
    private Calendar calendar;
    /**
     * Pads numbers to two digits for the date and time text, so 5 becomes "05".
     */
    private DecimalFormat decimalFormat;
    private Spinner spinDocumentType;
    private List<String> documentTypeList;
    /**
     * Set only by the spinner's selection listener and copied into the Taxi at booking time.
     */
    private String selectedType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request);
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.book_taxi));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The country's display name in the default locale, matched against the name part of each
        // entry in list.
        country =  Locale.getDefault().getDisplayCountry();
        parsing = new Parsing(this);
        decimalFormat = new DecimalFormat("00");
        tvDate = findViewById(R.id.tvDate);
        tvTime = findViewById(R.id.tvTime);
        tvDate.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        calendar = Calendar.getInstance();
        tvDate.setText(dateFormate.format(calendar.getTime()));
        tvTime.setText(timeFormat.format(calendar.getTime()));
        llDate = findViewById(R.id.llDate);
        llDate.setVisibility(View.VISIBLE);
        etFullName=findViewById(R.id.etFullName);
        etEmail=findViewById(R.id.etEmail);
        etPhoneNumber=findViewById(R.id.etPhoneNumber);
        etPickup=findViewById(R.id.etPickup);
        etIdNumber=findViewById(R.id.etIdNumber);
        llPlat=findViewById(R.id.llPlat);
        llPlat.setVisibility(View.GONE);
        btnNext=findViewById(R.id.btnNext);
        btnNext.setText(getString(R.string.book));
        btnNext.setOnClickListener(this);
        spinDocumentType = findViewById(R.id.spinDocumentType);

        tvCode=findViewById(R.id.tvCode);
        tvCode.setOnClickListener(this);
        list = parsing.parseCountryCodes();
        // here i will get contry code by using country

for (int i=0;i<list.size();i++){

    if(list.get(i).substring(list.get(i).indexOf(" ") + 1).equals(country)){
        tvCode.setText(list.get(i).substring(0, list.get(i).indexOf(" ")));
    }

}
        // When no entry matched the country, the code of the first entry is used instead.
        if(TextUtils.isEmpty(tvCode.getText())){

            tvCode.setText(list.get(0).substring(0, list.get(0).indexOf(" ")));
        }

        // The spinner shows these three codes, and the chosen one goes into the Taxi unchanged.
        documentTypeList = new ArrayList<>();
        documentTypeList.add("CI");
        documentTypeList.add("PPN");
        documentTypeList.add("RUC");

        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(this,R.layout.custome_spinner_item_center,documentTypeList);
        typeAdapter.setDropDownViewResource(R.layout.custome_spinner_item_center);
        spinDocumentType.setAdapter(typeAdapter);
        spinDocumentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id){

               selectedType=documentTypeList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id==android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Passes the click to HomeActivity before handling this screen's own views.
        super.onClick(view);
        switch (view.getId()){
            case R.id.btnNext:
                if(isValidate()) {
                    Taxi taxi = new Taxi();
                    taxi.setName(etFullName.getText().toString());
                    taxi.setDate(tvDate.getText().toString());
                    taxi.setEmail(etEmail.getText().toString());
                    // The dialling code and the typed number are joined with no separator, so "+1"
                    // and "5551234567" give "+15551234567".
                    taxi.setPhone(tvCode.getText().toString() + etPhoneNumber.getText().toString());
                    taxi.setPickupAddress(etPickup.getText().toString());
                    taxi.setTime(tvTime.getText().toString());
                    taxi.setType("2");
                    taxi.setIdNumber(etIdNumber.getText().toString());
                    taxi.setDocumentType(selectedType);


                    // The receiving activity has to read the Taxi back under the same
                    // "Serializable" key.
                    Intent intent = new Intent(this, DestinationActivity.class);
                    intent.putExtra("Serializable", taxi);
                    startActivity(intent);
                }
                break;
            case R.id.tvDate:
                showDatePicker();
                break;
            case R.id.tvCode:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.country_code));
                // Copies the codes into an array because setItems takes one, and the listener uses
                // which as an index into that same array.
                final  String array[] =new String[list.size()];
                list.toArray(array);
                builder
                        .setItems(array, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tvCode.setText(array[which].substring(0, array[which].indexOf(" ")));
                            }
                        })
                        .show();


                break;
            case R.id.tvTime:
                showTimedialoge();
                break;
            default:
                break;
        }

    }

    private void showDatePicker(){

        // The picker opens on today, and setMinDate makes today the earliest date that can be
        // chosen.
        final Calendar newCalendar = Calendar.getInstance();
        int mYear = newCalendar.get(Calendar.YEAR);
        int mMonth = newCalendar.get(Calendar.MONTH);
        int mDay = newCalendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                try {
                    // monthOfYear is zero-based, so day 5 of month index 2 becomes "05-03-" plus
                    // the year, matching the dd-MM-yyyy pattern that the time picker parses later.
                    tvDate.setText(decimalFormat.format(dayOfMonth)+"-"+decimalFormat.format(monthOfYear+1)+"-"+year);
                } catch (Exception ex) {

                    ex.printStackTrace();
                }


            }
        }, mYear, mMonth, mDay) ;
        dateDialog.getDatePicker().setMinDate(newCalendar.getTimeInMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            dateDialog.getDatePicker().setFirstDayOfWeek(Calendar.SUNDAY);
        dateDialog.show();


    }

    private void showTimedialoge() {
        final Calendar newcalendar = Calendar.getInstance();
        int mHour = newcalendar.get(Calendar.HOUR_OF_DAY);
        int mMins = newcalendar.get(Calendar.MINUTE);
        TimePickerDialog mTimepickerdialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                try {
                    // Reads back the date shown in tvDate and turns it into a yyyyMMdd integer, so
                    // equality with today means the same calendar day.
                    int day =Integer.parseInt(dayFormate.format(dateFormate.parse(tvDate.getText().toString())));
                    int today =Integer.parseInt(dayFormate.format(calendar.getTime()));
                    // Only a same-day booking is checked, and only against the hour and minute
                    // stored in calendar. If calendar holds 14:10, then 14:25 (15 minutes ahead,
                    // within 0 to 30) resets the field with error_timeselect, 14:05 or 13:50 reset
                    // it with select_valid_time, and 14:45 or 15:05 are accepted as typed.
                    if(day == today && hourOfDay == calendar.get(Calendar.HOUR_OF_DAY) && (minute - calendar.get(Calendar.MINUTE)) >=0 && (minute - calendar.get(Calendar.MINUTE)) <=30){

                        tvTime.setText(timeFormat.format(calendar.getTime()));
                        Utils.showToast(getString(R.string.error_timeselect), BookTaxiActivity.this);
                    }else  if(day == today && hourOfDay == calendar.get(Calendar.HOUR_OF_DAY) && (minute - calendar.get(Calendar.MINUTE)) <0){

                        tvTime.setText(timeFormat.format(calendar.getTime()));
                        Utils.showToast(getString(R.string.select_valid_time), BookTaxiActivity.this);
                    }else if(day == today && (hourOfDay - calendar.get(Calendar.HOUR_OF_DAY)) <0){

                        tvTime.setText(timeFormat.format(calendar.getTime()));
                        Utils.showToast(getString(R.string.select_valid_time), BookTaxiActivity.this);
                    }
                    else {
                        tvTime.setText(decimalFormat.format(hourOfDay)+":"+decimalFormat.format(minute));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }, mHour, mMins, true);
       // Cancelling the picker also puts back the time stored in calendar, so the field never
       // keeps an unconfirmed value.
       mTimepickerdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
           @Override
           public void onCancel(DialogInterface dialog) {
               tvTime.setText(timeFormat.format(calendar.getTime()));
           }
       });
        mTimepickerdialog.setTitle(getString(R.string.select_time));
        mTimepickerdialog.show();
    }

    /**
     * Checks run in order and stop at the first failure, which gets focus and a toast. Name,
     * email, email format, phone, phone length and ID number are checked; the pickup address and
     * the document type are not.
     */
    private boolean isValidate() {
        String message = null;
        if (TextUtils.isEmpty(etFullName.getText().toString())) {
            message = getString(R.string.enter_firstname);
            etFullName.requestFocus();
        } else if (TextUtils.isEmpty(etEmail.getText().toString())) {
            etEmail.requestFocus();
            message = getString(R.string.enter_email);
        } else if (!Utils.eMailValidation(etEmail.getText().toString())) {
            message = getString(R.string.enter_valid_email);
            etEmail.requestFocus();
        } else if (TextUtils.isEmpty(etPhoneNumber.getText().toString())) {
            message = getString(R.string.enter_phone);
            etPhoneNumber.requestFocus();
        } else if (etPhoneNumber.getText().toString().length() < 10) {
            message = getString(R.string.enter_valid_number);
            etPhoneNumber.requestFocus();
        }else if (TextUtils.isEmpty(etIdNumber.getText().toString())) {
            message = getString(R.string.enter_id);
            etIdNumber.requestFocus();
        }

        if (!TextUtils.isEmpty(message)) {
            Utils.showToast(message, this);
            return false;
        }

        return true;
    }

    @Override
    public void onTaskCompleted(String response, int requestNo) {
        switch (requestNo) {
            case Constant.ServiceCode.createrequest:
                Utils.removeSimpleProgress();
                Utils.Log("RequestTaxiActivity", "create request response" + response);
                if (parsing.isSuccess(response, true)) {
                    Utils.showToast(getString(R.string.taxi_requested), this);
                    finish();
                }

                break;
        }
    }
}
