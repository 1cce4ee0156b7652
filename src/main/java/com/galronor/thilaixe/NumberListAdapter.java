/*
 * Shows a list of integers as a column of buttons, each inflated from the rectangle_button layout
 * and labelled with its value. A selection starts either from a tap or from selectAndScrollTo, and
 * both go through setSelectedPosition. That method redraws the old row and the new row, so only
 * the chosen button shows as selected. Only a tap also reports the value to the listener. The
 * selection is stored as an index into the list passed in, so it follows that list's order.
 */
package com.galronor.thilaixe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * At most one position is selected at a time.
 */
public class NumberListAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final List<Integer> items;
    private final OnNumberSelectedListener listener;
    /**
     * Index into items, not a value; NO_POSITION means nothing has been chosen yet.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public interface OnNumberSelectedListener {
        void onNumberSelected(int value);
    }

    public NumberListAdapter(Context context, List<Integer> items, OnNumberSelectedListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates NumberViewHolder.
        bindItem((NumberViewHolder) holder, position);
    }

    public static class NumberViewHolder extends RecyclerView.ViewHolder {
        AppCompatButton button;

        public NumberViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.rectangle_button);
        }
    }

    public void bindItem(NumberViewHolder holder, int position) {
        int value = items.get(position);
        holder.button.setText(String.valueOf(value));

        // Thay đổi trạng thái dựa trên selectedPosition
        holder.button.setSelected(selectedPosition == position);

        // Holders are reused, so the listener is set again on every bind. The position is read at
        // click time instead of using the bound position, so it stays right after rows move.
        holder.button.setOnClickListener(v -> {
            int clickedPosition = holder.getBindingAdapterPosition();
            // A holder no longer tied to an adapter position reports NO_POSITION, and the tap is
            // then ignored.
            if (clickedPosition == RecyclerView.NO_POSITION) return;

            // Cập nhật selectedPosition và thông báo thay đổi
            setSelectedPosition(clickedPosition);
            listener.onNumberSelected(items.get(clickedPosition));
        });
    }

    @Override
    public NumberViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rectangle_button, parent, false);
        return new NumberViewHolder(view);
    }

    public void selectAndScrollTo(int number, RecyclerView recyclerView) {
        // indexOf boxes the int and compares by equals, taking the first match; for items [10, 20,
        // 30] and number 20 the index is 1. A missing number changes nothing, and the listener is
        // never called here.
        int index = items.indexOf(number);
        if (index != -1) {
            setSelectedPosition(index);
            recyclerView.scrollToPosition(index);
        }
    }
    // Phương thức để đặt vị trí chọn
    public void setSelectedPosition(int position) {
        // Out-of-range input such as -1 or items.size() keeps the old selection.
        if (position < 0 || position >= items.size()) return;

        int previous = selectedPosition;
        selectedPosition = position;

        // Redrawing the old row clears its selected look; this is skipped when nothing was
        // selected before.
        if (previous != RecyclerView.NO_POSITION) {
            notifyItemChanged(previous);
        }
        notifyItemChanged(selectedPosition);
    }
}
