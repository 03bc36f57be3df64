/*
 * Renders a list of Destiny entries as rows, each showing the address and a price prefixed with
 * the currency string. A selected entry gets the accent background and white text; any other gets
 * the bg_edittext drawable and black text. Row taps go through the ViewHolder to the
 * ItemClickListener given to the constructor, which receives the tapped row's adapter position.
 */
package com.dralavo.aeropuerto.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dralavo.aeropuerto.DestinationActivity;
import com.dralavo.aeropuerto.R;
import com.dralavo.aeropuerto.componant.MyFontTextView;
import com.dralavo.aeropuerto.componant.MyFontTextViewBold;
import com.dralavo.aeropuerto.model.Destiny;
import com.dralavo.aeropuerto.utils.ItemClickListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class DestinyListAdapter extends RecyclerView.Adapter<DestinyListAdapter.ViewHolder> {

    /**
     * Held by reference and read on every bind and count, so changes to this list show up once the
     * adapter is notified.
     */
    private List<Destiny> destinyList;
    private LayoutInflater mInflater;
    private ItemClickListener listener;
    private Activity activity;

    public DestinyListAdapter(DestinationActivity context, List<Destiny> destinyList, ItemClickListener listener) {
        this.mInflater = LayoutInflater.from(context);
        this.destinyList = destinyList;
        this.listener = listener;
        // Kept only to look up the currency string, colors and drawables while binding rows.
        activity = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.inflater_destiny, parent, false);
        return new ViewHolder(view, listener);
    }

    // binds the data to the TextView in each row
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Destiny destiny = destinyList.get(position);
        // With a price of "25" the row shows the currency string, a space, then "25".
        viewHolder.tvPrice.setText(activity.getString(R.string.currency) + " " + destiny.getPrice());
        viewHolder.tvAddress.setText(destiny.getAddress());
        // Both branches set the background and both text colors because rows are recycled; without
        // the else branch, a reused row could keep a previous row's selected look.
        if (destiny.isSelected()) {
            viewHolder.llData.setBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
            viewHolder.tvAddress.setTextColor(Color.WHITE);
            viewHolder.tvPrice.setTextColor(Color.WHITE);

        } else {
            // setBackground needs API 16, which is why this method carries the JELLY_BEAN
            // requirement.
            viewHolder.llData.setBackground(activity.getResources().getDrawable(R.drawable.bg_edittext));
            viewHolder.tvAddress.setTextColor(Color.BLACK);
            viewHolder.tvPrice.setTextColor(Color.BLACK);
        }
    }

    // total number of items
    @Override
    public int getItemCount() {
        return destinyList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyFontTextView tvAddress;
        private MyFontTextViewBold tvPrice;
        /**
         * The listener is held weakly, so the holder does not keep it alive on its own.
         */
        private WeakReference<ItemClickListener> listenerRef;
        private LinearLayout llData;

        ViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            listenerRef = new WeakReference<>(listener);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            // The whole row is the click target, so onClick gets the item view.
            itemView.setOnClickListener(this);
            llData = itemView.findViewById(R.id.llData);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                default:
                    // getAdapterPosition gives the row's current position in the adapter, or
                    // RecyclerView.NO_POSITION when it has none.
                    listenerRef.get().onPositionClicked(getAdapterPosition());
                    break;
            }
        }
    }
}
