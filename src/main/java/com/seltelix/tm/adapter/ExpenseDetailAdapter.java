/*
 * Shows one day's expenses in a RecyclerView as a date header at position 0 followed by one row
 * per entry of the list given to setDetailList. getItemViewType hands the position back as the
 * view type, so onCreateViewHolder builds the header only for position 0, and onBindViewHolder
 * shifts later positions down by one to index the list.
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
import com.seltelix.tm.util.AmountFormatter;
import com.seltelix.tm.util.DateFormatter;
import com.seltelix.tm.model.ExpenditureDetailVo;

import java.util.ArrayList;

/**
 * 지출 상세 목록을 표시하는 어댑터 클래스
 */
public final class ExpenseDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate both row layouts and to show the error toast.
     */
    private final Context context;

    private final String currencyCode;

    /**
     * Unset until setDetailList runs, yet getItemCount and onBindViewHolder both read it, so it
     * must be set before the adapter is shown.
     */
    private ArrayList<ExpenditureDetailVo> detailList;

    /**
     * Raw date string that is formatted for the header and compared with each entry's date.
     */
    private final String currentDate;

    /**
     * 생성자
     *
     * @param context    현재 컨텍스트
     * @param date       해당 지출 날짜
     * @param codeString 통화 코드(KRW VND etc...)
     */

    public ExpenseDetailAdapter(Context context, String date, String codeString) {
        this.context = context;
        this.currencyCode = codeString;
        this.currentDate = date;

    }

    /**
     * Receives the rate for currency (currently unused)
     *
     * @param rate exchange rate
     */

    public final void setRate(String rate) {

    }

    /**
     * 지출 관련 데이터를 어댑터로 전달
     *
     * @param expDetailList 지출 데이터
     */

    public final void setDetailList(ArrayList<ExpenditureDetailVo> expDetailList) {
        // The list is kept by reference and no notify method is called here, so a caller that
        // replaces it must notify the adapter itself.
        detailList = expDetailList;
    }

    @Override
    public int getItemViewType(int viewType) {
        // Position 0 gives type 0, the header; position 3 gives type 3, an expense row.
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        // 0번 위치는 날짜 표시용 헤더
        if (viewType != 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_exp, parent, false);
            holder = new ExpenseViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_exp_date, parent, false);
            holder = new DateViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder.getItemViewType() == 0) {
                ((DateViewHolder) holder).getDateText().setText(DateFormatter.INSTANCE.formatDate(currentDate));
                return;
            }

            // Position 1 holds the first expense, so position n reads detailList index n - 1.
            int detailIndex = position - 1;

            // Only entries whose date string equals currentDate fill the row; other rows keep
            // whatever their views already showed.
            if (currentDate.equals(detailList.get(detailIndex).getDate())) {
                ExpenseViewHolder v = (ExpenseViewHolder) holder;

                v.getCategoryText().setText(detailList.get(detailIndex).getCategory());
                v.getAmountText().setText(AmountFormatter.INSTANCE.format(detailList.get(detailIndex).getAmount()));
                v.getCodeText().setText(currencyCode);

                v.getDescriptionText().setText(detailList.get(detailIndex).getDescription());
                // A selected text view can run a marquee scroll if its layout sets one.
                v.getDescriptionText().setSelected(true);
            }
        } catch (Exception e) {
            // Any failure while binding, such as a bad index or cast, is logged and shown as a
            // short toast instead of being thrown.
            Logger.INSTANCE.log(e);
            Toast.makeText(context, "Exp Error Ocrrued.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the header: 4 entries give 5 items, and an empty list gives only the
        // header.
        return detailList.size() + 1;
    }

    public final class ExpenseViewHolder extends RecyclerView.ViewHolder {


        private final TextView categoryText, amountText, codeText, descriptionText;

        public final TextView getAmountText() {
            return amountText;
        }

        public final TextView getCategoryText() {
            return categoryText;
        }

        public final TextView getCodeText() {
            return codeText;
        }

        public final TextView getDescriptionText() {
            return descriptionText;
        }

        public ExpenseViewHolder(View view) {
            super(view);
            categoryText = (TextView) view.findViewById(R.id.tvCategory);
            amountText = (TextView) view.findViewById(R.id.tvAmount);
            codeText = (TextView) view.findViewById(R.id.tvCode);
            descriptionText = (TextView) view.findViewById(R.id.tvDescription);
        }

    }

    /**
     * DateViewHolder
     * 해당 날짜가 어떤 날짜인지 알려주는 Panel.
     */
    public final class DateViewHolder extends RecyclerView.ViewHolder {


        private TextView dateText;

        public final TextView getDateText() {
            return dateText;
        }

        public DateViewHolder(View view) {
            super(view);
            dateText = (TextView) view.findViewById(R.id.tvDate);
        }

    }
}
