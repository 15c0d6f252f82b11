/*
 * Displays config entries in three row layouts, chosen by each entry's type: robot-test rows,
 * robot-auth rows, and a default row for any other type. getItemViewType hands the entry type to
 * onCreateViewHolder, which inflates the matching layout. onBindViewHolder then picks the setter
 * by holder class and casts the entry's payload to the data type that holder expects. In both
 * robot rows, the account lists are joined into comma-separated text.
 */
package com.lib.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.R;
import com.lib.common.http.data.ConfigData;
import com.lib.common.http.data.RobotConfigAuthData;
import com.lib.common.http.data.RobotTestData;

import java.util.List;

public class ConfigListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ConfigData> configDataList;
    private Context mContext;

    /**
     * These values must match what ConfigData.getType() returns; any other type falls through to
     * the default layout.
     */
    private static final int ITEM_TYPE_ROBOT_AUTH = 1;
    private static final int ITEM_TYPE_ROBOT_TEST = 2;

    public ConfigListAdapter(Context context, List<ConfigData> list) {
        this.mContext = context;
        this.configDataList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type equal to neither constant, including zero or a negative value, ends up as a
        // DefaultViewHolder.
        if (viewType == ITEM_TYPE_ROBOT_TEST) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_config_robot_test_item, parent, false);
            return new RobotTestViewHolder(view);
        } else if (viewType == ITEM_TYPE_ROBOT_AUTH) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.adapter_config_robot_auth_item, parent, false);
            return new RobotAuthViewHolder(view);
        }

        View defaultView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_config_default_item, parent, false);
        return new DefaultViewHolder(defaultView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatching on holder class relies on the pairing made in onCreateViewHolder. A type-2
        // entry's getObj() must be a RobotTestData and a type-1 entry's must be a
        // RobotConfigAuthData, or the cast throws ClassCastException.
        if (holder instanceof ConfigListAdapter.RobotTestViewHolder) {
            ((ConfigListAdapter.RobotTestViewHolder) holder)
                    .setData((RobotTestData) configDataList.get(position).getObj());
        } else if (holder instanceof ConfigListAdapter.RobotAuthViewHolder) {
            ((ConfigListAdapter.RobotAuthViewHolder) holder)
                    .setData((RobotConfigAuthData) configDataList.get(position).getObj());
        } else {
            ((DefaultViewHolder) holder).setData(configDataList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Counts from the list passed to the constructor, held by reference, so later changes to
        // it appear only after the adapter is notified.
        return configDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry type is used directly as the view type, so entries of equal type share
        // recycled holders.
        return configDataList.get(position).getType();
    }

    class RobotTestViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_account;
        private TextView tv_model;
        private TextView tv_hot_name;
        private TextView tv_accounts;

        public RobotTestViewHolder(View view) {
            super(view);
            tv_account = view.findViewById(R.id.tv_account);
            tv_model = view.findViewById(R.id.tv_model);
            tv_hot_name = view.findViewById(R.id.tv_hot_name);
            tv_accounts = view.findViewById(R.id.tv_accounts);
        }

        public void setData(RobotTestData data) {
            tv_account.setText(data.getAccount());
            tv_model.setText(data.getRobotModel());
            tv_hot_name.setText(data.getHotspotName());

            List<String> accounts = data.getAccounts();
            StringBuilder accountString = new StringBuilder();

            // Every account is followed by a comma, so ["a", "b"] shows as "a,b," and an empty
            // list shows nothing.
            for (String account : accounts) {
                accountString.append(account);
                accountString.append(",");
            }

            tv_accounts.setText(accountString.toString());
        }
    }

    class RobotAuthViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_account;
        private TextView tv_accounts;

        public RobotAuthViewHolder(View view) {
            super(view);
            tv_account = view.findViewById(R.id.tv_account);
            tv_accounts = view.findViewById(R.id.tv_accounts);
        }

        public void setData(RobotConfigAuthData data) {
            tv_account.setText(data.getAccount());

            List<String> accounts = data.getAccounts();
            StringBuilder accountString = new StringBuilder();

            // Joins accounts the same way as the test row, with a comma after each one.
            for (String account : accounts) {
                accountString.append(account);
                accountString.append(",");
            }

            tv_accounts.setText(accountString.toString());
        }
    }

    class DefaultViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_account;
        private TextView tv_accounts;

        public DefaultViewHolder(View view) {
            super(view);
            tv_account = view.findViewById(R.id.tv_account);
            tv_accounts = view.findViewById(R.id.tv_accounts);
        }

        /**
         * The default row shows the entry's own account and getData() text and does not read the
         * payload.
         */
        public void setData(ConfigData data) {
            tv_account.setText(data.getAccount());
            tv_accounts.setText(data.getData());
        }
    }
}
