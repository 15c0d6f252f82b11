/*
 * Lists sweeper language files and tracks which language is in use, which failed to download, and
 * which row shows download progress. Row status comes from two name strings, setLanguage and
 * failedLanguage, which onBindViewHolder compares with each row's name to style its use label.
 * Each bind also records the row's SeekBarView and label under its adapter position in two maps.
 * showProgress, setProgress, hideProgress and hideFailed read those maps to change bound rows
 * without a rebind. A row click clears both names, redraws, and tells the listener which row it
 * was and whether it was in use.
 */
package com.lib.common.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.R;
import com.lib.common.ui.view.SeekBarView;
import com.lib.common.util.LogUtil;
import com.calverex.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LanguageListAdapter extends RecyclerView.Adapter<LanguageListAdapter.ViewHolder> {
    private static final String TAG = "LanguageListAdapter";
    private Activity context;
    private ArrayList<SweeperFileListInfoBean> languageList = new ArrayList<>();
    /**
     * Name of the language shown as in use, matched with equals against each bean's name.
     */
    private String setLanguage = "";
    /**
     * Name of the language shown as failed; failed styling wins over in-use styling on the same
     * row.
     */
    private String failedLanguage = "";
    private OnTimerItemClickListener mOnItemClickListener;
    /**
     * Entries are added on bind and cleared in setData. A bind first drops the entry that still maps
     * the same view under an older position.
     */
    private HashMap<Integer, SeekBarView> seekBarHashMap = new HashMap<>();
    /**
     * Same bookkeeping as seekBarHashMap, for each row's use label.
     */
    private HashMap<Integer, TextView> textViewHashMap = new HashMap<>();
    private final int NOT = -1;


    public LanguageListAdapter(Activity activity) {
        this.context = activity;
    }

    public LanguageListAdapter(Activity activity, ArrayList<SweeperFileListInfoBean> list) {
        this.context = activity;
        this.languageList = list;
    }

    public void setData(ArrayList<SweeperFileListInfoBean> list) {
        // clear() empties the list object held before the swap, unless the same list is passed
        // again. That is the caller's own instance if it came through the constructor or an
        // earlier setData.
        if (this.languageList != list) {
            this.languageList.clear();
        }
        this.languageList = list;
        // Map keys are positions in the old list, so they are dropped here. Rows register again as
        // notifyDataSetChanged rebinds them.
        seekBarHashMap.clear();
        textViewHashMap.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnTimerItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sdk_language_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SweeperFileListInfoBean bean = languageList.get(position);
        // state and failed are fixed at bind time, and the click handler below reports this
        // bind-time state.
        boolean state = setLanguage.equals(bean.getName());
        boolean failed = failedLanguage.equals(bean.getName());

        // Without this removal, a recycled holder would be mapped under both its old and its new
        // position. showProgress for the old position would then toggle a view that now shows
        // another language.
        seekBarHashMap.values().remove(holder.sbProgress);
        textViewHashMap.values().remove(holder.tvLanguageUse);
        seekBarHashMap.put(position, holder.sbProgress);
        textViewHashMap.put(position, holder.tvLanguageUse);

        LogUtil.i(TAG, "onBindViewHolder position = " + position + ",setLanguage = " + setLanguage + ",failedLanguage = " + failedLanguage);
        LogUtil.i(TAG, "onBindViewHolder position = " + position + ",state = " + state + ",failed = " + failed);
        // If failedLanguage is english, the english row shows the failed text in red even when it
        // is also the in-use language.
        if (failed) {
            holder.tvLanguageUse.setText(context.getString(R.string.download_failed));
            holder.tvLanguageUse.setTextColor(context.getColor(R.color.red));
            holder.tvLanguageUse.setBackgroundResource(R.drawable.sdk_bg_ring_red);
        } else {
            holder.tvLanguageUse.setText(context.getString(state ? R.string.using : R.string.use));
            holder.tvLanguageUse.setTextColor(context.getColor(state ? R.color.app_color : R.color.gray));
            holder.tvLanguageUse.setBackgroundResource(state ? R.drawable.sdk_bg_ring_h : R.drawable.sdk_bg_ring);
        }
        holder.tvLanguageName.setText(getLanguageShowName(bean.getName()));

        // Both names are cleared before the listener runs, so every row shows plain use until
        // setLanguage or setFailedLanguage marks one again.
        holder.rLanguage.setOnClickListener(view -> {
            failedLanguage = "";
            setLanguage = "";
            notifyDataSetChanged();
            mOnItemClickListener.OnToggleChanged(bean, position, state);
        });
    }

    /**
     * Touches only rows recorded in the maps. The row at position shows its progress bar in place
     * of its label, and every other recorded row shows its label with the bar hidden. A position
     * with no recorded row only resets the others.
     */
    public void showProgress(int position) {
        for (Map.Entry<Integer, SeekBarView> entry : seekBarHashMap.entrySet()) {
            SeekBarView view = entry.getValue();
            // getKey() returns an Integer that is unboxed here, so values are compared, not
            // references.
            if (entry.getKey() == position) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }

        for (Map.Entry<Integer, TextView> entry : textViewHashMap.entrySet()) {
            TextView view = entry.getValue();
            if (entry.getKey() == position) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Marks the language at position as in use, then hides every progress bar and shows every
     * label. An out-of-range position skips the marking but still resets the views.
     */
    public void hideProgress(int position) {
        setLanguage(position);
        for (Map.Entry<Integer, SeekBarView> entry : seekBarHashMap.entrySet()) {
            SeekBarView view = entry.getValue();
            if (null != view) {
                view.setVisibility(View.GONE);
            }
        }

        for (Map.Entry<Integer, TextView> entry : textViewHashMap.entrySet()) {
            TextView view = entry.getValue();
            if (null != view) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Resets the views like hideProgress, then marks the language at position as failed instead of
     * in use.
     */
    public void hideFailed(int position) {
        for (Map.Entry<Integer, SeekBarView> entry : seekBarHashMap.entrySet()) {
            SeekBarView view = entry.getValue();
            if (null != view) {
                view.setVisibility(View.GONE);
            }
        }

        for (Map.Entry<Integer, TextView> entry : textViewHashMap.entrySet()) {
            TextView view = entry.getValue();
            if (null != view) {
                view.setVisibility(View.VISIBLE);
            }
        }
        setFailedLanguage(position);
    }

    /**
     * Updates the bar only if a row is recorded for position; progress for an unbound row is
     * dropped.
     */
    public void setProgress(int position, int progress) {
        SeekBarView view = seekBarHashMap.get(position);
        if (null != view) {
            view.setProgress(progress);
        }
    }

    @Override
    public int getItemCount() {
        return languageList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout rLanguage;
        TextView tvLanguageName;
        TextView tvLanguageUse;
        SeekBarView sbProgress;

        public ViewHolder(View view) {
            super(view);
            rLanguage = view.findViewById(R.id.r_language);
            tvLanguageName = view.findViewById(R.id.tv_language_name);
            tvLanguageUse = view.findViewById(R.id.tv_language_use);
            sbProgress = view.findViewById(R.id.sb_progress);
        }
    }

    /**
     * Only the first row with a matching name is redrawn. Rows carrying the earlier name are
     * redrawn as well.
     */
    public void setLanguage(String language) {
        String previous = setLanguage;
        setLanguage = language;
        for (int i = 0; i < languageList.size(); i++) {
            if (previous.equals(languageList.get(i).getName())) {
                notifyItemChanged(i);
            }
        }
        for (int i = 0; i < languageList.size(); i++) {
            if (language.equals(languageList.get(i).getName())) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void setLanguage(int position) {
        // An out-of-range position leaves the state unchanged.
        if (position < 0 || position >= languageList.size()) return;
        setLanguage = languageList.get(position).getName();
        // Redraws every row, because any row sharing the name and the row that lost the in-use
        // mark must restyle.
        notifyDataSetChanged();
    }

    public void setFailedLanguage(int position) {
        if (position < 0 || position >= languageList.size()) return;
        failedLanguage = languageList.get(position).getName();
        notifyDataSetChanged();
    }

    Map<String, String> languageMap = new HashMap<>();

    public String getLanguageShowName(String name) {
        // Lookup uses the lowercased name, so English and ENGLISH both map to English. An unknown
        // name comes back lowercased, not as given.
        name = name.toLowerCase();
        // The table is rebuilt on every call, so its contents depend only on the puts below.
        languageMap.clear();

        languageMap.put("english", "English");
        languageMap.put("turkish", "Türkçe");
        languageMap.put("turkey", "Türkçe");
        languageMap.put("japanese", "日本語");
        languageMap.put("russian", "Русский");
        languageMap.put("korean", "한국인");
        languageMap.put("french", "Français");
        languageMap.put("german", "Deutsch");
        languageMap.put("polish", "Polskie");
        languageMap.put("chinese", "中文");
        languageMap.put("chinese_simplified", "简体中文");
        languageMap.put("spanish", "Español");
        languageMap.put("arabic", "عربي");
        languageMap.put("thai", "ภาษาไทย");
        languageMap.put("vietnamese", "Tiếng Việt");
        languageMap.put("ukrainian", "Yкраїнська");
        languageMap.put("latin", "Latinus");
        languageMap.put("portuguese", "Português");
        languageMap.put("italian", "Italiano");

        if (languageMap.containsKey(name)) {
            return languageMap.get(name);
        } else {
            return name;
        }
    }

    public interface OnTimerItemClickListener {
        void onItemClick(SweeperFileListInfoBean entity);

        void OnToggleChanged(SweeperFileListInfoBean entity, int position, boolean isChecked);
    }
}
