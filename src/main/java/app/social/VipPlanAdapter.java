/*
 * Shows three subscription plans as single-choice rows and tracks which one the user picked.
 * Binding fills rows 0, 1 and 2 with day, week and month labels, and with prices read from the
 * remote config keys vip_1, vip_7 and vip_30; row 1 is checked as the default. A tap on a row or
 * on its radio button checks it, gives its container the secondary-color background and calls
 * select. select unchecks the previous pick, resets its look and enables the host fragment's buy
 * button, keeping the selection in three adapter fields shared by every bound row.
 */
package app.social;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telnemex.mychat.R;

import app.chat.ui.AppHelper;

import model.ProductItem;

import store.SubscriptionFragment;

import java.util.List;

public class VipPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<ProductItem> plans;

    public Activity activity;
    public SubscriptionFragment host;

    public VipPlanAdapter(List<ProductItem> plans,Activity activity,SubscriptionFragment host){
        this.plans = plans;
        this.activity = activity;
        this.host=host;
    }
    
    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never reuses one plan's holder for
        // another plan, and the selection state tied to holders stays with its row.
        return position;
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof PlanHolder) {
            final ProductItem plan = this.plans.get(position);


            final PlanHolder holder = (PlanHolder) viewHolder;

            final TextView txtDiscount = holder.discountText;

            // Only row 2 shows the discount label while unselected; selecting it swaps the label
            // for the discount icon, and select swaps them back when another row is picked.
            if(position==2){
                txtDiscount.setVisibility(View.VISIBLE);
            }else{
                txtDiscount.setVisibility(View.GONE);

            }
            try {

               if(position==0){
                    holder.nameText.setText("روزانه");
                   holder.hintText.setText("فعالسازی اشتراک ویژه برای یک روز");

                   // A missing key or any other exception here is caught below and only printed,
                   // so the row keeps whatever text was already set.
                   holder.priceText.setText(AppHelper.remoteConfig.getInt("vip_1")+"");
                }

               if(position==1){
                   holder.nameText.setText("هفتگی");
                   holder.hintText.setText("فعالسازی اشتراک ویژه برای یک هفته");
                   holder.priceText.setText(AppHelper.remoteConfig.getInt("vip_7")+"");
                   // Row 1 is checked and recorded whenever it is bound while it is not the
                   // current pick, including the first bind when nothing is selected yet.
                   if (this.selectedRadio==null||this.selectedRadio != holder.radio) {

                     // The radio must be checked before select runs, since select records the pick
                     // only when the radio is checked and otherwise clears it.
                     holder.radio.setChecked(true);

                       holder.container.setBackgroundResource(R.drawable.round_secondary_color);
                       if(position==2){
                           holder.discountText.setVisibility(View.GONE);

                           holder.discountIcon.setVisibility(View.VISIBLE);
                       }

                       select(holder,position);


                   }
                }
                if(position==2){
                    holder.nameText.setText("ماهانه");
                    holder.hintText.setText("فعالسازی اشتراک ویژه برای یک ماه");

                    holder.priceText.setText(AppHelper.remoteConfig.getInt("vip_30")+"");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (selectedRadio==null||selectedRadio != holder.radio) {

                        holder.radio.setChecked(true);

                        holder.container.setBackgroundResource(R.drawable.round_secondary_color);
                        if(position==2){
                            holder.discountText.setVisibility(View.GONE);

                            holder.discountIcon.setVisibility(View.VISIBLE);
                        }

                        select(holder,position);


                    }
                }
            });
            // A RadioButton is already checked by the time its click listener runs, so select is
            // called first and the background is changed afterwards.
            holder.radio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedRadio==null||selectedRadio != holder.radio) {

                        select(holder,position); // mark as selected
                        holder.container.setBackgroundResource(R.drawable.round_secondary_color);
                        if(position==2){
                            holder.discountText.setVisibility(View.GONE);
                            holder.discountIcon.setVisibility(View.VISIBLE);
                        }

                    }
                }
            });

        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the layout's own layout params are applied.
        View v = layoutInflater.inflate(R.layout.item_vip_subscription, viewGroup, false);
        return new PlanHolder(v);
    }

    public static class PlanHolder extends RecyclerView.ViewHolder {
        public RadioButton radio;
        public TextView nameText;
        public TextView priceText;
        public ImageView discountIcon;
        public ConstraintLayout container;
        public TextView discountText;
        public TextView hintText;

        public PlanHolder(View v) {
            super(v);
            radio = v.findViewById(R.id.rbSelect);
            nameText = v.findViewById(R.id.txtName);
            priceText = v.findViewById(R.id.txtPrice);
            discountIcon = v.findViewById(R.id.imgDiscount);
            container = v.findViewById(R.id.cons);
            discountText = v.findViewById(R.id.txtDiscount);
            hintText = v.findViewById(R.id.txtHint);
        }
    }
    public RadioButton selectedRadio = null;
    public PlanHolder selectedHolder = null;
    /**
     * Starts at 1 to match the row checked by default, and is set to -1 when the selection is
     * cleared.
     */
    public int selectedPosition=1;
    /**
     * Example: with row 2 selected, tapping row 0 unchecks row 2's radio, gives its container the
     * white background, shows its discount text and hides its icon because selectedPosition is 2,
     * then records row 0 in selectedPosition, selectedRadio and selectedHolder.
     */
    public final void select(PlanHolder holder,int position) {
        RadioButton radio = holder.radio;
        if (radio.isChecked()) {
            if (selectedRadio != null) {
                selectedRadio.setChecked(false);
                selectedHolder.container.setBackgroundResource(R.drawable.round_white);
                if(selectedPosition==2){
                    selectedHolder.discountText.setVisibility(View.VISIBLE);
                    selectedHolder.discountIcon.setVisibility(View.GONE);
                }
            }
            selectedPosition=position;
            selectedRadio = radio;
            selectedHolder = holder;
        } else {
            // An unchecked radio clears all three fields; the buy button below is enabled in both
            // branches.
            selectedRadio=null;
            selectedHolder=null;
            selectedPosition=-1;
        }
        host.buyButton.setEnabled(true);

    }
}
