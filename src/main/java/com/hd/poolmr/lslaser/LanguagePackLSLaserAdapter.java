/*
 * Backs a RecyclerView list of downloadable language packs and starts a pack download on the
 * device. Each row reads a numeric extendId from the item's JSON extendData. It uses that id to
 * pick a native-language label and to compare against the adapter-wide currentLanguageId, state
 * and isClick, which decide the status button's text and look. Tapping a non-current row marks it
 * "process" and disables every row through setClick(false). It then builds a binary frame,
 * hex-encodes it and pushes it under data point "35" with mDevice, which stays null until
 * setDevice is called.
 */
package com.hd.poolmr.lslaser;

import android.content.Context;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.hd.poolmr.Iface.CommandListener;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.base.adapter.BaseViewHolder;
import com.hd.poolmr.base.adapter.RvCommonAdapter;
import com.hd.poolmr.bean.LanguagePackBean;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.utils.HexTools;
import com.hd.poolmr.utils.LogUtil;
import com.hd.poolmr.utils.ParseUtils;
import com.hd.poolmr.widget.RegularTextView;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.HashMap;
import java.util.Map;

public class LanguagePackLSLaserAdapter extends RvCommonAdapter<LanguagePackBean, BaseViewHolder> {

    /**
     * Shared by all rows; false disables and half-fades every status button except the ones the
     * later checks restore to full opacity.
     */
    private boolean isClick = true;
    private boolean isDownloading = false;
    private IThingDevice mDevice;
    /**
     * Compared with each row's extendId to find the row for the device's current language.
     */
    private long currentLanguageId;
    /**
     * Status code for the current-language row: 3 shows the in-use label, 1 the downloading label,
     * and any other value the download label.
     */
    private int state;


    public LanguagePackLSLaserAdapter(Context context) {
        super(context, R.layout.item_language_pack);
    }

    @Override
    public void convertViewHolder(BaseViewHolder holder, LanguagePackBean item, int position) {

        RegularTextView language = (RegularTextView) holder.getView(R.id.tv_language);
        RegularTextView state = (RegularTextView) holder.getView(R.id.tv_state);

        // The item's JSON is parsed again on every bind and must contain an integer extendId,
        // because the value is unboxed straight into an int.
        Map<String, Object> cn = JSON.parseObject(item.getExtendData(), HashMap.class);
        int id = (int) cn.get("extendId");
        Log.e("ITuyaSweeperFileDownload", "成功了"+id+"----"+currentLanguageId);

        // Ids 0 to 15 get a fixed native name; any other id leaves the recycled TextView's text
        // unchanged.
        switch (id) {
            case 0:
                language.setText("English");
                break;
            case 1:
                language.setText("简体中文");
                break;
            case 2:
                // Wrapping with an LTR heuristic adds directional marks so the right-to-left name
                // doesn't reorder the surrounding text.
                language.setText(BidiFormatter.getInstance().unicodeWrap("عربى",
                        TextDirectionHeuristics.LTR));
                break;
            case 3:
                language.setText("Polskie");
                break;
            case 4:
                language.setText("Deutsch");
                break;
            case 5:
                language.setText("Русский");
                break;
            case 6:
                language.setText("Français");
                break;
            case 7:
                language.setText("한국어");
                break;
            case 8:
                language.setText("日本語");
                break;
            case 9:
                language.setText("Español");
                break;
            case 10:
                language.setText("Türk");
                break;
            case 11:
                language.setText("Português");
                break;
            case 12:
                language.setText("Tiếng Việt");
                break;
            case 13:
                language.setText("Українська Мова");
                break;
            case 14:
                language.setText("ภาษาไทย");
                break;
            case 15:
                language.setText("Italiano");
                break;
            default:
                break;
        }
        if (isClick) {
            state.setEnabled(true);
            state.setAlpha(1f);

        } else {
            state.setEnabled(false);
            state.setAlpha(.5f);
        }
        // Runs after the isClick branch, so the current row is always disabled but shown at full
        // opacity whatever isClick is.
        if (id == currentLanguageId) {
            state.setEnabled(false);
            state.setAlpha(1f);
            if (this.state == 3) {
                state.setText(mContext.getResources().getString(R.string.in_the_use));
            } else if (this.state == 1) {
                state.setText(mContext.getResources().getString(R.string.in_the_download));
            } else {
                state.setText(mContext.getResources().getString(R.string.download));
            }
        } else {
            // Other rows show the downloading label only after they were tapped, and stay fully
            // opaque even while isClick dims the list.
            if ("process".equals(item.getState())) {
                state.setText(mContext.getResources().getString(R.string.in_the_download));
                state.setAlpha(1f);
            } else {
                state.setText(mContext.getResources().getString(R.string.download));
            }
        }


        state.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Tapping the current language's row sends nothing.
                if (id == currentLanguageId) {
                    return;
                }

                // Marked before setClick so the redraw it triggers already shows this row as
                // downloading.
                item.setState("process");

                setClick(false);
                sendSDownLanguageDp(item);
            }
        });

    }



    private void sendEDownLanguageDp(LanguagePackBean item) {
        HashMap newMap = new HashMap();
        newMap.put("132", item.getLanguageId());
        CommandUtils.pushCommand((BaseActivity) mContext, mDevice, newMap);

    }

    /**
     * i becomes the status code that convertViewHolder checks for the current row; the full list
     * is redrawn.
     */
    public void setCurrentLanguageId(long languageId, int i) {
        this.currentLanguageId = languageId;
        this.state = i;
        notifyDataSetChanged();
    }

    public void setClick(boolean click) {
        isClick = click;
        notifyDataSetChanged();
    }

    public void isDownloading(boolean isDownloading) {
        this.isDownloading = isDownloading;
        notifyDataSetChanged();
    }

    /**
     * Frame order is 0xAB 0x00, the length field, 0x34, the id bytes, one md5-length byte, the md5
     * bytes, the url length, the url bytes and a CRC byte; the field widths come from
     * ParseUtils.intToByteArray.
     */
    public void sendSDownLanguageDp(LanguagePackBean item) {

        Map<String, Object> cn = JSON.parseObject(item.getExtendData(), HashMap.class);
        int id = (int) cn.get("extendId");

        byte[] cmd = new byte[2];
        cmd[0] = (byte) 0xAB;
        cmd[1] = (byte) 0x00;
        byte[] id1 = ParseUtils.intToByteArray(id);
        String md5 = item.getDesc();
        LogUtil.e("sendDownLanguageDpmd5", "" + md5.length());
        LogUtil.e("sendDownLanguageDpmd5", "" + md5);
        byte[] md5B = md5.getBytes();
        // Stored later as one byte, so a 32-byte digest string gives 32, while a length of 256
        // would wrap to 0.
        int len = md5B.length;
        LogUtil.e("sendDownLanguageDpmd5", "" + md5B);

        String url = item.getOfficialUrl();

        LogUtil.e("sendDownLanguageDpurl", url);

        byte[] urlB = url.getBytes();
        byte[] urlLen = ParseUtils.intToByteArray(urlB.length);

        byte[] data = ParseUtils.concatAll(id1, new byte[]{(byte) len}, md5B, urlLen, urlB);


        byte[] lenData;

        // The length counts the data plus the trailing CRC byte but not the 0x34 byte before the
        // data.
        int n0 = data.length + 1;       // data + crc
        lenData = ParseUtils.intToByteArray(n0);


        byte[] cmdAll = ParseUtils.concatAll(new byte[]{0x34}, data);

        // The CRC covers only the 0x34 byte and the data, not the 0xAB 0x00 prefix or the length
        // field.
        byte crc = ParseUtils.getCRCNum1(cmdAll);

        byte[] all = ParseUtils.concatAll(cmd, lenData, cmdAll, new byte[]{crc});
        LogUtil.e("sendDownLanguageDp", new String(data) + "----");

        HashMap newMap = new HashMap();
        String hstr = HexTools.bytesToHexString(all);
        LogUtil.e("sendDownLanguageDp", hstr);
        // The device receives the whole frame as a hex string under key "35"; the success callback
        // does nothing.
        newMap.put("35", hstr);
        CommandUtils.pushCommand((BaseActivity) mContext, mDevice, newMap, new CommandListener() {
            @Override
            public void onSuccess() {
            }
        });
    }

    public void setDevice(IThingDevice device) {
        this.mDevice = device;
    }
}
