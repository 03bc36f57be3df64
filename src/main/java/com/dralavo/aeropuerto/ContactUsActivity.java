/*
 * Shows a contact form (name, email, phone, issue and message) and sends it to the server when the
 * Send button is tapped. onClick runs isValidate first and calls contactRequest only if every
 * field passes. contactRequest shows a progress dialog and starts an HttpRequester tagged with the
 * contact_us service code. The result comes back in onTaskCompleted, which removes the dialog and
 * closes the screen if the response counts as a success.
 */
package com.dralavo.aeropuerto;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.dralavo.aeropuerto.componant.MyFontButton;
import com.dralavo.aeropuerto.componant.MyFontEdittextView;
import com.dralavo.aeropuerto.componant.MyFontTextView;
import com.dralavo.aeropuerto.service.AsyncTaskCompleteListener;
import com.dralavo.aeropuerto.service.HttpRequester;
import com.dralavo.aeropuerto.service.Parsing;
import com.dralavo.aeropuerto.utils.Constant;
import com.dralavo.aeropuerto.utils.Utils;

import java.util.HashMap;

public class ContactUsActivity extends HomeActivity implements AsyncTaskCompleteListener,View.OnClickListener {
    private Parsing parsing;
    private MyFontEdittextView etName,etEmail,etPhonenumber,etIssue,etMessage;
    private MyFontButton btnSend;
    private Toolbar toolbar;

    private MyFontTextView tvTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.contact_us));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        parsing = new Parsing(this);
        etName=findViewById(R.id.etName);
        etEmail=findViewById(R.id.etEmail);
        etPhonenumber=findViewById(R.id.etPhonenumber);
        etIssue = findViewById(R.id.etIssue);
        etMessage=findViewById(R.id.etMessage);
        btnSend = findViewById(R.id.btnSend);
        btnSend.setOnClickListener(this);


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

    /**
     * Stops with a toast and no progress dialog when there is no network, so onTaskCompleted is
     * never reached in that case.
     */
    private void contactRequest(){
        if (!Utils.isNetworkAvailable(this)) {
            Utils.showToast(getString(R.string.no_internet), this);
            return;
        }
        Utils.showSimpleProgressDialog(this, "", getString(R.string.loading), false);
        HashMap<String, String> params = new HashMap<>();
        // The target endpoint goes in the same map as the form fields, under the "url" key.
        params.put("url", Constant.ServiceType.contact_us);
        params.put("name", etName.getText().toString());
        params.put("phone",etPhonenumber.getText().toString());
        params.put("email", etEmail.getText().toString());
        params.put("issue",etIssue.getText().toString());
        params.put("message", etMessage.getText().toString());
        // This activity is passed as the listener, so the response arrives in onTaskCompleted with
        // Constant.ServiceCode.contact_us as requestNo.
        new HttpRequester(this, params, Constant.ServiceCode.contact_us, this);
    }

    @Override
    public void onTaskCompleted(String response, int requestNo) {
        switch (requestNo){
            case Constant.ServiceCode.contact_us:
                Utils.removeSimpleProgress();
                Utils.Log("ContactUsActivity","contact us response"+response);
                if(parsing.isSuccess(response,true)){
                    Utils.showToast(getString(R.string.issue_sent), this);
                    finish();
                }
                break;
        }
    }



    @Override
    public void onClick(View view) {
            // HomeActivity sees every click first, before the Send button is handled here.
            super.onClick(view);
        switch (view.getId()){
            case R.id.btnSend:
                if(isValidate())
                contactRequest();
                break;
            default:
                break;

        }

    }
    /**
     * Stops at the first empty or invalid field, focuses it and shows its message. The order is
     * name, email, email format, phone, phone length, issue, then message.
     */
    private boolean isValidate() {
        String message = null;
        if (TextUtils.isEmpty(etName.getText().toString())) {
            message = getString(R.string.enter_firstname);
            etName.requestFocus();
        } else if (TextUtils.isEmpty(etEmail.getText().toString())) {
            etEmail.requestFocus();
            message = getString(R.string.enter_email);
        } else if (!Utils.eMailValidation(etEmail.getText().toString())) {
            message = getString(R.string.enter_valid_email);
            etEmail.requestFocus();
        } else if (TextUtils.isEmpty(etPhonenumber.getText().toString())) {
            message = getString(R.string.enter_phone);
            etPhonenumber.requestFocus();
        } else if (etPhonenumber.getText().toString().length() < 10) {
            message = getString(R.string.enter_valid_number);
            etPhonenumber.requestFocus();
        } else if (TextUtils.isEmpty(etIssue.getText().toString())) {
            message = getString(R.string.enter_issue);
            etIssue.requestFocus();
        } else if(TextUtils.isEmpty(etMessage.getText().toString())) {
            message = getString(R.string.enter_message);
            etMessage.requestFocus();

        }

        if (!TextUtils.isEmpty(message)) {
            Utils.showToast(message, this);
            return false;
        }

        return true;
    }

}
