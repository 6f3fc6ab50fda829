/*
 * Binds the age labels to a RecyclerView list and tracks one selected row. A tap records the row,
 * redraws both the old and the new row so that only one shows the selected background, and reports
 * the index to the listener.
 */
package org.cocos2dx.cpp;

import res.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class AgeAdapter extends RecyclerView.Adapter<AgeAdapter.AgeViewHolder> {

    private String[] ages;
    private OnAgeClickListener listener;
    /**
     * -1 means no row is selected yet, so every row starts with the unselected background.
     */
    private int selectedPosition = -1;

    public AgeAdapter(String[] ages, OnAgeClickListener listener) {
        this.ages = ages;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AgeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_age, parent, false);
        return new AgeViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull AgeAdapter.AgeViewHolder holder, int position) {
        holder.ageTextView.setText(ages[position]);

        // Apply background based on selection state
        if (position == selectedPosition) {
            // Drawables are loaded through AgeSelectionActivity's static context, so that
            // activity's onCreate must have run before any row is bound.
            holder.itemView.setBackground(ContextCompat.getDrawable(AgeSelectionActivity.contextage, R.drawable.bg_age_selected));
        } else {
            holder.itemView.setBackground(ContextCompat.getDrawable(AgeSelectionActivity.contextage, R.drawable.bg_age_unselected));
        }

        // Set click listener to handle selected item
        holder.itemView.setSelected(selectedPosition == position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old index is kept so that its row can be redrawn unselected once the new
                // index is stored.
                int previousSelected = selectedPosition;
                selectedPosition = position;

                // Refresh the item views
                notifyItemChanged(previousSelected);
                notifyItemChanged(selectedPosition);

                if (listener != null) {
                    // Reports the adapter position, which matches the index into the ages array.
                    listener.onAgeClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ages.length;
    }

    public interface OnAgeClickListener {
        void onAgeClick(int position);
    }

    /**
     * Holds the label and tick views of one row; the listener passed in is not stored.
     */
    public static class AgeViewHolder extends RecyclerView.ViewHolder {
        public TextView ageTextView;
        public TextView tickTextView;

        public AgeViewHolder(@NonNull View itemView, OnAgeClickListener listener) {
            super(itemView);
            ageTextView = itemView.findViewById(R.id.age_text);
            tickTextView = itemView.findViewById(R.id.tick_text);
        }
    }
}
