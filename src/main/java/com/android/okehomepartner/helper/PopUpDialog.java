/*
 * Shows a dialog with one row per FagBean, each with an editable day count, and hands the entered
 * days to a listener. onCreateView builds a RecyclerView whose NormalAdapter uses the same list.
 * Each bind registers a BackFagBean for its position in the shared List_map, and a TextWatcher
 * writes parsed input into that entry, with -1 meaning no valid day. The confirm button passes
 * List_map on and dismisses only when every row has a valid day, so setOnItemClickLitener must be
 * called first or the button does nothing.
 */
package com.android.okehomepartner.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import anet.channel.util.StringUtils;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.BackFagBean;
import com.android.okehomepartner.entity.FagBean;
import com.flyco.dialog.widget.base.BaseDialog;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 选择器
 */
public class PopUpDialog extends BaseDialog<PopUpDialog> {

    private Context context;
    private TextView txt_title;
    private Button btn_neg;
    private List<FagBean> tagBeanList = null;
    private BackFagBean backBean;
    /**
     * Keyed by adapter position, which equals the index into tagBeanList. Entries exist only for
     * rows bound at least once, so a row never scrolled into view blocks confirm.
     */
    private Map<Integer, BackFagBean> List_map = null;
    private OnItemClickLitener mOnItemClickLitener;

    public PopUpDialog(Context context, List<FagBean> tagBeanList) {
        super(context);
        this.context = context;
        this.tagBeanList = tagBeanList;
        List_map = new HashMap<>();
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View view = View.inflate(context, R.layout.app_going_dialog, null);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        //找到ReyclerView
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new NormalAdapter(tagBeanList));
        return view;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public void setUiBeforShow() {
        // Uses btn_neg, which onCreateView assigns, so the view must have been created first.
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap does nothing, not even dismiss. Example: three rows
                // with only two bound give a map of size 2 against 3 rows, so the toast shows.
                if (mOnItemClickLitener != null) {
                    // Confirm goes through only once every row has an entry with a valid day in
                    // List_map. Otherwise the dialog stays open and shows a toast.
                    if (List_map.size() != tagBeanList.size() || hasMissingDay()) {
                        //未填写完全
                        Collection<BackFagBean> values = List_map.values();
                        // The loop and the line after it show the same toast whichever condition
                        // failed, at most once per tap.
                        for (BackFagBean bean : values) {
                            if (bean.getDay() == -1) {
                                Toast.makeText(context, "请输入正确的天数", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        Toast.makeText(context, "请输入正确的天数", Toast.LENGTH_SHORT).show();
                    } else {
                        // Dismisses before calling back, and the listener receives List_map
                        // itself, keyed by row position.
                        dismiss();
                        mOnItemClickLitener.OnClick(List_map);
                    }
                }
            }
        });
    }

    private boolean hasMissingDay() {
        for (BackFagBean bean : List_map.values()) {
            if (bean.getDay() == -1) {
                return true;
            }
        }
        return false;
    }

    public interface OnItemClickLitener {
        void OnClick(Map<Integer, BackFagBean> list);
    }

    public class NormalAdapter extends RecyclerView.Adapter<NormalAdapter.VH> {

        private List<FagBean> mDatas;

        public NormalAdapter(List<FagBean> datas) {
            mDatas = datas;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_going_dialog_item, parent, false);
            return new VH(v);
        }

        @Override
        public void onBindViewHolder(final VH holder, final int position) {
            // A fresh BackFagBean is built on every bind and kept in backBean. It enters the map
            // only when this position has no entry yet; otherwise the map keeps its earlier entry,
            // so the stored day survives rebinding.
            backBean = new BackFagBean();
            holder.title.setText(mDatas.get(position).getAddItemName());
            backBean.setAddItemName(mDatas.get(position).getAddItemName());
            backBean.setItemListId(mDatas.get(position).getItemListId());
            backBean.setDay(-1);
            // The first bind stores an entry with day -1 at this position; later binds keep it.
            // Here -1 means no valid day has been entered.
            if (!List_map.containsKey(position)) {
                List_map.put(position, backBean);
            }
            // The old watcher must come off before setText. Left attached, it would fire with this
            // row's text and write into the position it was created for, or reset that row to -1
            // with a toast.
            if (holder.watcher != null) {
                holder.timer_text.removeTextChangedListener(holder.watcher);
            }
            int storedDay = List_map.get(position).getDay();
            // The text is restored before the new watcher is attached, so showing a stored day
            // neither re-parses it nor raises a toast.
            holder.timer_text.setText(storedDay == -1 ? "" : String.valueOf(storedDay));
            holder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Runs on every edit. Typing 12 stores 1, then 12, and 0 is accepted. Entering
                    // 015 or -3, or clearing the field, stores -1 and toasts. 99999999999 passes
                    // the pattern but overflows parseInt, so it also ends at -1.
                    if (isNonNegativeInteger(editable.toString().trim())) {
                        try {
                            List_map.get(position).setDay(Integer.parseInt(editable.toString().trim()));
                            return;
                        } catch (NumberFormatException e) {
                            // too many digits for an int
                        }
                    }
                    // Reached for blank, non-numeric or overflowing input; the stored day is reset
                    // to -1.
                    List_map.get(position).setDay(-1);
                    Toast.makeText(context, "请输入正确的天数", Toast.LENGTH_SHORT).show();

                }
            };
            holder.timer_text.addTextChangedListener(holder.watcher);

        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        /**
         * watcher holds the listener currently attached to timer_text, so the next bind can remove
         * it.
         */
        public class VH extends RecyclerView.ViewHolder {
            public final TextView title;
            public final EditText timer_text;
            public TextWatcher watcher;

            public VH(View v) {
                super(v);
                title = (TextView) v.findViewById(R.id.txt_title);
                timer_text = (EditText) v.findViewById(R.id.timer);
            }
        }
    }

    /**
     * Accepts a single 0, or digits without a leading zero and with no sign, space or decimal
     * point: 0 and 15 pass, while 015, -3 and 1.5 fail. It sets no upper bound on size, so callers
     * still guard parseInt.
     */
    static boolean isNonNegativeInteger(String amount) {
        //正则
        if (StringUtils.isBlank(amount)) {
            return false;
        }
        String regex = "^(0|[1-9][0-9]*)$";
        if (!Pattern.compile(regex).matcher(amount).matches()) {
            return false;
        }
        return true;
    }

}
