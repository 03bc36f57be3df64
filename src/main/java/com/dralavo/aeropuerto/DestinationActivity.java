/*
 * Lets the user choose a trip destination and price, then hands the booking on to PayActivity. On
 * creation it reads the Taxi passed in the intent and requests the destination list; the reply
 * arrives in onTaskCompleted, which fills destinyList and builds the list adapter. Tapping a row
 * stores that row's address and price in selectedAddress and price, while the two text fields can
 * supply their own values instead. The book button validates these, writes them into the Taxi and
 * forwards it under the same "Serializable" key.
 */
package com.dralavo.aeropuerto;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.dralavo.aeropuerto.adapter.DestinyListAdapter;
import com.dralavo.aeropuerto.componant.MyFontButton;
import com.dralavo.aeropuerto.componant.MyFontEdittextView;
import com.dralavo.aeropuerto.componant.MyFontTextView;
import com.dralavo.aeropuerto.model.Destiny;
import com.dralavo.aeropuerto.model.Taxi;
import com.dralavo.aeropuerto.service.AsyncTaskCompleteListener;
import com.dralavo.aeropuerto.service.HttpRequester;
import com.dralavo.aeropuerto.service.Parsing;
import com.dralavo.aeropuerto.utils.Constant;
import com.dralavo.aeropuerto.utils.ItemClickListener;
import com.dralavo.aeropuerto.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DestinationActivity extends HomeActivity implements AsyncTaskCompleteListener {

    private MyFontButton btnBook;
    private MyFontEdittextView etPrice, etAddress;
    private Toolbar toolbar;
    private MyFontTextView tvTitle;
    private Taxi taxi;
    private Parsing parsing;
    private SimpleDateFormat parseFormate = new SimpleDateFormat("dd-MM-yyyy HH:mm");
    private SimpleDateFormat dateFormate = new SimpleDateFormat("dd-MM-yyyy");
    private SimpleDateFormat dayFormate = new SimpleDateFormat("dd");
    private SimpleDateFormat serverFormate = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat serverTimeFormat = new SimpleDateFormat("HH:mm:ss");
    private RecyclerView rvDestination;
    /**
     * The adapter holds this same list object, so responses refill it in place instead of
     * replacing it.
     */
    private List<Destiny> destinyList;
    private DestinyListAdapter destinyListAdapter;
    /**
     * Filled either by tapping a list row or from the text fields in onClick. A typed address
     * takes priority over a tapped one.
     */
    private String selectedAddress, price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destination);

        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.select_destiny));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Taxi built by the previous screen. It is updated here and forwarded under the same extra
        // key.
        taxi = (Taxi) getIntent().getSerializableExtra("Serializable");
        destinyList = new ArrayList<>();
        parsing = new Parsing(this);
        btnBook = findViewById(R.id.btnBook);
        btnBook.setOnClickListener(this);
        etPrice = findViewById(R.id.etPrice);
        etAddress = findViewById(R.id.etAddress);
        rvDestination = findViewById(R.id.rvDestination);
        // Starts the fetch at once; the list stays empty until the response arrives.
        getDestination();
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

    /**
     * Sends the destination-list request with only a "url" parameter. The reply comes back through
     * onTaskCompleted tagged with ServiceCode.types, and the blocking progress dialog shown here
     * is removed there. With no network it only shows a toast, so the list stays empty.
     */
    private void getDestination() {

        if (!Utils.isNetworkAvailable(this)) {
            Utils.showToast(getString(R.string.no_internet), this);
            return;
        }
        Utils.showSimpleProgressDialog(this, "", getString(R.string.loading), false);
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("url", Constant.ServiceType.types);
        new HttpRequester(this, param, Constant.ServiceCode.types, DestinationActivity.this);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnBook) {
            // A typed address needs a valid typed price. With no typed address, a row must have
            // been tapped, so that its address is already in selectedAddress.
            if (!TextUtils.isEmpty(etAddress.getText().toString())) {
                selectedAddress = etAddress.getText().toString();
                if (TextUtils.isEmpty(etPrice.getText().toString())) {
                    Utils.showToast(getString(R.string.valid_price), this);
                    return;
                } else if (!etPrice.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+") || Double.parseDouble(etPrice.getText().toString()) == 0) {
                    Utils.showToast(getString(R.string.valid_price), this);
                    return;
                }
            } else if (TextUtils.isEmpty(selectedAddress)) {
                Utils.showToast(getString(R.string.select_address), this);
                return;
            }
            // A typed price replaces the tapped row's price even when the address came from the
            // list.
            if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                price = etPrice.getText().toString();
            }
            // Writes the chosen values into the shared Taxi before passing it on, so PayActivity
            // can show and send them.
            taxi.setDestAddress(selectedAddress);
            taxi.setPrice(price);
            Intent intent = new Intent(DestinationActivity.this, PayActivity.class);
            intent.putExtra("Serializable", taxi);
            startActivity(intent);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // Acts only on the types request, so callbacks for other service codes are ignored.
        if (serviceCode == Constant.ServiceCode.types) {
            Utils.Log("DestinationActivity", "types Response ::" + response);
            Utils.removeSimpleProgress();
            if (parsing.isSuccess(response, true)) {
                // Clearing first keeps a repeated response from adding duplicate rows.
                destinyList.clear();
                parsing.parseDestiny(response, destinyList);
                setAdapter();
            }
        }
    }

    /**
     * Creates a fresh layout manager and adapter over destinyList each time data arrives. The
     * click callback closes over the field, so it always sees the current list.
     */
    private void setAdapter() {
        rvDestination.setLayoutManager(new LinearLayoutManager(this));
        destinyListAdapter = new DestinyListAdapter(this, destinyList, new ItemClickListener() {
            @Override
            public void onPositionClicked(int position) {
                // Single selection: every flag is cleared before the tapped row is marked.
                // notifyDataSetChanged then redraws all rows, so the old highlight disappears.
                for (int i = 0; i < destinyList.size(); i++) {
                    destinyList.get(i).setSelected(false);
                }
                selectedAddress = destinyList.get(position).getAddress();
                price = destinyList.get(position).getPrice();
                destinyList.get(position).setSelected(true);
                destinyListAdapter.notifyDataSetChanged();
            }
        });
        rvDestination.setAdapter(destinyListAdapter);
    }
}
