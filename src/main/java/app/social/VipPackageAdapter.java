/*
 * Shows ProductItem packages as selectable rows, each with a radio button, and keeps at most one
 * row selected. Binding sets a fixed name and a remote-config price for rows 0 to 2 and shows a
 * discount label on row 1. Tapping a row or its radio calls selectPackage. selectPackage unchecks
 * the previous row and records the new one in selectedRadio, selectedHolder and selectedPosition.
 * It then passes the position to AppHelper.mainActivity.encode and enables the parent fragment's
 * buy button.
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

import store.CoinStoreFragment;

import java.util.List;

public class VipPackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<ProductItem> packages;
    public Activity activity;
    /**
     * Radio of the currently selected row. The click handlers compare it by identity so that taps
     * on the row already selected are ignored.
     */
    public RadioButton selectedRadio = null;
    public VipPackageViewHolder selectedHolder = null;
    /**
     * Starts at 1 while selectedRadio is null, so nothing is unchecked until the first selection
     * is made.
     */
    public int selectedPosition = 1;
    public CoinStoreFragment parentFragment;

    public VipPackageAdapter(List<ProductItem> packages, Activity activity, CoinStoreFragment fragment) {
        this.packages = packages;
        this.activity = activity;
        this.parentFragment = fragment;
    }

    @Override
    public int getItemCount() {
        return this.packages.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView never reuses a holder made for one
        // position at another, and the selection fields keep pointing at the right row.
        return position;
    }

    @Override
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof VipPackageViewHolder) {

            final ProductItem pack = this.packages.get(position);
            VipPackageViewHolder viewHolder = (VipPackageViewHolder) holder;

            // Only row 1 shows the discount label at bind time.
            viewHolder.discountView.setVisibility((position == 1) ? View.VISIBLE : View.GONE);


            try {

                // Rows 0, 1 and 2 pair a fixed name with the remote config keys price_1, price_6
                // and price_12; any other row keeps the layout's own text.
                if ((position == 0)) {

                    viewHolder.nameView.setText("یک ماهه");
                    viewHolder.priceView.setText(" فقط " + AppHelper.remoteConfig.getInt("price_1") + " تومان ");
                }
                if ((position == 1)) {
                    viewHolder.nameView.setText("شش ماهه");
                    viewHolder.priceView.setText(" فقط " + AppHelper.remoteConfig.getInt("price_6") + " تومان ");
                }
                if ((position == 2)) {


                    viewHolder.nameView.setText("یک ساله");
                    viewHolder.priceView.setText(" فقط " + AppHelper.remoteConfig.getInt("price_12") + " تومان ");
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The radio is checked first so that selectPackage finds it checked and takes
                    // its selecting branch.
                    if (selectedRadio == null || !(selectedRadio == viewHolder.radioButton)) {
                        viewHolder.radioButton.setChecked(true);
                        viewHolder.container.setBackgroundResource(R.drawable.round_secondary_color);

                        // On row 1, selecting swaps the discount label for the discount image;
                        // selectPackage reverses this when another row takes the selection.
                        if (position == 1) {
                            viewHolder.discountView.setVisibility(View.GONE);
                            viewHolder.discountImage.setVisibility(View.VISIBLE);
                        }
                        selectPackage(VipPackageAdapter.this, viewHolder, position);

                    }
                }
            });

            viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A RadioButton tap has already checked the radio, so selectPackage sees it
                    // checked even though the background changes afterwards.
                    if (selectedRadio == null || !(selectedRadio == viewHolder.radioButton)) {
                        selectPackage(VipPackageAdapter.this, viewHolder, position);
                        viewHolder.container.setBackgroundResource(R.drawable.round_secondary_color);

                        if (position == 1) {
                            viewHolder.discountView.setVisibility(View.GONE);
                            viewHolder.discountImage.setVisibility(View.VISIBLE);
                        }

                    }
                }
            });


        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_vip_package, parent, false);
        return new VipPackageViewHolder(v);
    }

    // Moves the selection to the given package, resets the previously selected row and enables buying.
    public static void selectPackage(VipPackageAdapter adapter, VipPackageViewHolder viewHolder, int position) {

        RadioButton currentSelectedRadio = viewHolder.radioButton;


        // Example: with row 1 selected, tapping row 0 unchecks row 1's radio and paints its
        // container white. Because selectedPosition is 1, it also shows row 1's discount label
        // again and hides its image. Row 0 is then recorded as the selection.
        if (currentSelectedRadio.isChecked()) {
            if (adapter.selectedRadio != null) {
                adapter.selectedRadio.setChecked(false);
                adapter.selectedHolder.container.setBackgroundResource(R.drawable.round_white);

                if (adapter.selectedPosition == 1) {
                    adapter.selectedHolder.discountView.setVisibility(View.VISIBLE);
                    adapter.selectedHolder.discountImage.setVisibility(View.GONE);
                }
            }
            adapter.selectedPosition = position;
            adapter.selectedRadio = currentSelectedRadio;
            adapter.selectedHolder = viewHolder;
        } else {
            adapter.selectedRadio = null;
            adapter.selectedHolder = null;
            adapter.selectedPosition = -1;
        }

        AppHelper.mainActivity.encode(position);
        adapter.parentFragment.buyButton.setEnabled(true);
    }

    /**
     * Caches the views of one package row.
     */
    public static class VipPackageViewHolder extends RecyclerView.ViewHolder {
        public TextView discountView;
        public TextView nameView;
        public TextView priceView;
        public RadioButton radioButton;
        public ImageView discountImage;
        public ConstraintLayout container;


        public VipPackageViewHolder(View itemView) {
            super(itemView);
            this.radioButton = itemView.findViewById(R.id.rbSelect);
            this.nameView = itemView.findViewById(R.id.txtName);
            this.priceView = itemView.findViewById(R.id.txtPrice);
            this.discountImage = itemView.findViewById(R.id.imgDiscount);
            this.container = itemView.findViewById(R.id.cons);
            this.discountView = itemView.findViewById(R.id.txtDiscount);
        }
    }

}
