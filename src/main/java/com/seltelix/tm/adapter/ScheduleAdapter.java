/*
 * Shows schedule entries in a RecyclerView, one row per entry, with the time formatted by
 * TimeFormatter and the title and description shown as stored. Both the item count and the binding
 * read the list passed to the constructor, and a tap on any row makes the adapter rebind all of
 * its rows.
 */
package com.seltelix.tm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.log.Logger;

import com.seltelix.tm.R;
import com.seltelix.tm.util.TimeFormatter;
import com.seltelix.tm.model.DailyScheduleDetailVo;

import java.util.ArrayList;

/**
 * 일정 목록을 표시하는 어댑터 클래스
 */
public final class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder> {

    private final Context context;
    /**
     * The list is kept by reference, not copied, so the caller's later changes appear once the
     * adapter is notified.
     */
    private final ArrayList<DailyScheduleDetailVo> scheduleList;

    public ScheduleAdapter(Context context, ArrayList<DailyScheduleDetailVo> dataList) {
        this.context = context;
        this.scheduleList = dataList;
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.list_item_time_schedule, parent, false);
        return new ScheduleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ScheduleViewHolder holder, int position) {
        try {
            holder.getTimeText().setText(TimeFormatter.INSTANCE.toDisplayTime(scheduleList.get(position).getTime()));
            holder.getTitleText().setText(scheduleList.get(position).getTitle());
            holder.getDescText().setText(scheduleList.get(position).getDescription());
            // Selected text views can run a marquee scroll when their layout sets one.
            holder.getTitleText().setSelected(true);
            holder.getDescText().setSelected(true);

            // Each bind replaces the row's earlier listener; a tap calls notifyDataSetChanged,
            // which rebinds every visible row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScheduleAdapter.this.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            // Binding errors are logged and shown as a short toast, so one bad entry does not
            // throw out of the bind.
            Logger.INSTANCE.log(e);
            Toast.makeText(context, "Schedule Error Ocrrued.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return scheduleList.size();
    }

    public final class ScheduleViewHolder extends RecyclerView.ViewHolder {

        private TextView timeText;

        private TextView titleText;

        private TextView descText;

        public final TextView getDescText() {
            return descText;
        }

        public final TextView getTimeText() {
            return timeText;
        }

        public final TextView getTitleText() {
            return titleText;
        }

        public ScheduleViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tvTime);
            titleText = itemView.findViewById(R.id.tvTitle);
            descText = itemView.findViewById(R.id.tvDesc);
        }
    }
}
