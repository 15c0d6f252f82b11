/*
 * Runs a screen for splitting, merging and renaming rooms on a laser sweeper's map. For product
 * ids in Constant.lsLaserList, a successful cloud config first loads the stored map from the
 * bucket and then opens a live byte channel, and each parsed map replaces mapBean and
 * roomPropertiesList and redraws the map view. Tapping split or merge records the operation in
 * type and swaps the bottom bar for the submit bar. Confirming builds a byte payload, wraps it
 * with CmdUtils.sendCmd and pushes it as hex under data point "15". Device replies come back as
 * EventBus TransBean events, so registration in onCreate must precede any command, and onDestroy
 * unregisters and closes the channel.
 */
package com.hd.poolmr.lslaser;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.google.gson.Gson;
import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.CoordinateBean;
import com.hd.poolmr.bean.RoomBean;
import com.hd.poolmr.bean.RoomMessageBean;
import com.hd.poolmr.bean.TransBean;
import com.hd.poolmr.bean.VisualMapBean;
import com.hd.poolmr.bean.VisualPathBean;
import com.hd.poolmr.lslaser.widget.LSLaserMapView;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.CmdUtils;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.utils.CommonUtils;
import com.hd.poolmr.utils.DataUtils;
import com.hd.poolmr.utils.ParseUtils;
import com.hd.poolmr.widget.ChangeRoomNameDialog;
import com.hd.poolmr.widget.LaserResetRoomNameDialog;
import com.hd.poolmr.widget.RegularTextView;
import com.hjq.toast.ToastUtils;
import com.calverex.smart.android.sweeper.IThingByteDataListener;
import com.calverex.smart.android.sweeper.IThingCloudConfigCallback;
import com.calverex.smart.android.sweeper.IThingSweeperByteDataListener;
import com.calverex.smart.android.sweeper.bean.SweeperByteData;
import com.calverex.smart.android.sweeper.bean.SweeperPathBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.optimus.sdk.ThingOptimusSdk;
import com.calverex.smart.optimus.sweeper.api.IThingSweeperKitSdk;
import com.calverex.smart.sdk.api.IThingDevice;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the rename dialog's FragmentInteraction, so the dialog shown from the rename button
 * reports its choice through chooseRoomName.
 */
public class LSLaserRoomEditActivity extends BaseActivity implements LaserResetRoomNameDialog.FragmentInteraction {

  @BindView(R.id.laserMap)
  LSLaserMapView mMapView;
  @BindView(R.id.layout_map)
  RelativeLayout layoutMap;
  @BindView(R.id.img_segment)
  ImageView imgSegment;
  @BindView(R.id.lay_area_segment)
  RelativeLayout laySegment;
  @BindView(R.id.img_merge)
  ImageView imgMerge;
  @BindView(R.id.lay_area_merge)
  RelativeLayout layMerge;
  @BindView(R.id.img_reset_name)
  ImageView imgResetName;
  @BindView(R.id.lay_area_reset_name)
  RelativeLayout layResetName;
  @BindView(R.id.layout_bottom)
  LinearLayout mBottomLayout;
  @BindView(R.id.split_submit)
  LinearLayout mLayoutSplit;
  @BindView(R.id.titlebar)
  TitleBar mTitleBar;
  @BindView(R.id.tv_area_edit_tips)
  RegularTextView tv_area_edit_tips;
  @BindView(R.id.mStatusView)
  View mStatusView;

  /**
   * Path id last drawn by getHistoryPath; both of its branches draw the path, and only this
   * field's update differs.
   */
  private int lastTimePathId;
  private IThingDevice mDevice;
  /**
   * Latest parsed map, written by the cloud callback, the live channel and the sticky event;
   * cancel redraws the view from it.
   */
  private VisualMapBean mapBean;     //地图信息
  private int lastTimeMapLength;
  /**
   * Set only in onConfigSuccess; getHistoryPath reads it, so it depends on a successful cloud
   * config first.
   */
  private String myBucket;
  private List<RoomBean.DataBean.AutoAreaValueBean> autoAreaValue;     //房间信息
  Handler mHandler = new Handler();
  private Gson gson = new Gson();
  private String devId; //激光的id
  private List<CoordinateBean> subAreaList = new ArrayList<>();
  /**
   * Holds MERGE (1), SEGMENT (2), -1 after resetType, or 0 before any choice; the confirm button
   * acts only on the first two.
   */
  private int type;  //合并或分割的操作类型

  /**
   * Replaced whole on each map parse and null until the first map, which makes merge, confirm and
   * getCheckedRoomName return early.
   */
  private List<VisualMapBean.RoomProperties> roomPropertiesList;
  private int MERGE = 1;
  private int SEGMENT = 2;


  @Override
  protected int getLayoutID() {
    return R.layout.activity_ls_laser_room_edit;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registering before data loads lets TransBean replies arrive, and EventBus delivers the last
    // posted sticky VisualMapBean to getMapBean right away.
    EventBus.getDefault().register(LSLaserRoomEditActivity.this);
    mTitleBar.leftExit(this);
    // The device id must be read before initData, which uses it for the device instance and every
    // sweeper call.
    devId = getIntent().getStringExtra("devId");
    initData();
    mMapView.setIsCheckedRoom(true);         //设置可点击属性为true
    mMapView.setEditView(false);             //设置编辑状态为false
    mMapView.setShowCustomPattern(false);    //设置出现自定义图形为false
    mMapView.setCanScale(true);              //设置可缩放为true
  }

  /**
   * Creates the device used for commands, then chains cloud config, path lookup and map download;
   * no map data is fetched here for other products.
   */
  private void initData() {
    mMapView.setShowFirbod(false);
    mMapView.setRecycle(true);
    mDevice = ThingHomeSdk.newDeviceInstance(devId);
    if (Constant.lsLaserList.contains(DeviceManager.getInstance().getCurrentPid())) {
      ThingHomeSdk.getSweeperInstance().initCloudConfig(devId, new IThingCloudConfigCallback() {
        @Override
        public void onConfigSuccess(String bucket) {
          myBucket=bucket; //拿到桶的名字
          //注册成功后就拿到当前地图的路径信息
          ThingHomeSdk.getSweeperInstance().getSweeperCurrentPath(devId, new IThingResultCallback<SweeperPathBean>() {
            @Override
            public void onSuccess(SweeperPathBean result) {
              //返回地图的路径
              ThingHomeSdk.getSweeperInstance().getSweeperByteData(myBucket, result.getMapPath(), new IThingByteDataListener() {
                @Override
                public void onSweeperByteData(byte[] mapData) {
                  // A parse failure is swallowed, leaving the previously drawn map and room list
                  // in place.
                  try {
                    mapBean = ParseUtils.parseMapBean(mapData);    //解析地图数据，获取房间信息
                    roomPropertiesList=mapBean.getRoomPropertiesList();
                    mMapView.setMapData(mapBean);     //设置地图所需数据（包含房间信息）
                    lastTimeMapLength = mapBean.getLz4len();
                    if(mapBean.getLen()>0){
                      Log.d("tttttttttt",result.getRoutePath());
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onFailure(int errorCode, String errMsg) {
                  Log.i("Jim11", "历史数据失败--" + errMsg);
                }
              });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
              Log.i("Jim11", "历史数据失败--" + errorMessage);
            }
          });
          //接收扫地机实时数据
          ThingHomeSdk.getSweeperInstance().startConnectSweeperByteDataChannel(new IThingSweeperByteDataListener() {

            @Override
            public void onSweeperByteData(SweeperByteData data) {
              try {
                Log.d("eeeeeeeeee",""+data.getType());
                if (data.getType() == 0) {          //判断是否是地图数据
                  byte[] mapData = data.getData();      //拿到解码的数据
                  mapBean = ParseUtils.parseMapBean(mapData);
                  roomPropertiesList=mapBean.getRoomPropertiesList();
                  mMapView.setMapData(mapBean);
                  lastTimeMapLength = mapBean.getLz4len();
                  // Any new live map also closes the waiting dialog opened by split or merge, even
                  // without a command reply.
                  dismissWaitingDialog();
                }
              } catch (Exception e) {

              }
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {
              Log.i("Jim11", "实时数据失败--" + errMsg);
            }
          });
        }

        @Override
        public void onConfigError(String errorCode, String errorMessage) {
          Log.i("Jim11", "注册失败" + errorMessage);
        }
      });
    }
  }


  //获取历史路径
  public void getHistoryPath(String pathKey){
    // Downloads a path file from the same bucket and decodes it into a VisualPathBean for the map
    // view.
    ThingOptimusSdk.getManager(IThingSweeperKitSdk.class).getSweeperInstance().getSweeperByteData(myBucket, pathKey, new IThingByteDataListener() {
      @Override
      public void onSweeperByteData(byte[] pathData) {
        // Header layout read below: byte 0 version, 1–2 path id, 3 init flag, 4 type, 5–8 point
        // count, 9–10 direction, 11–12 map flag, then packed points from byte 13.
        VisualPathBean visualPathBean = new VisualPathBean();
        int version = ParseUtils.bytes1ToInt(pathData, 0);
        int path_id = ParseUtils.bytes2ToInt(pathData, 1);
        int init_flag = ParseUtils.bytes1ToInt(pathData, 3);
        int type = ParseUtils.bytes1ToInt(pathData, 4);
        int count = ParseUtils.bytes4ToInt(pathData, 5);  //路径点个数
        int direction = ParseUtils.bytes2ToInt(pathData, 9); //扫地机方向
        int map_flag = ParseUtils.bytes2ToIntMap(pathData, 11);    //识别标志
        visualPathBean.setVersion(version);
        visualPathBean.setPath_id(path_id);
        visualPathBean.setInit_flag(init_flag);
        visualPathBean.setType(type);
        visualPathBean.setCount(count);
        visualPathBean.setDirection(direction);
        Log.d("pathType",""+type);
        // When the map flag is zero the header is parsed but nothing is drawn.
        if (map_flag != 0) {
          //解压后的字节流
          byte[] decodedBytes = CommonUtils.decodeVisualMap(ParseUtils.subBytes(pathData, 13, pathData.length-13), count);
          // The point bytes are decoded using the point count from the header before being turned
          // into coordinates.
          List<CoordinateBean> coordinate_Path = ParseUtils.getPathXY(decodedBytes);    //第13位开始获取
          visualPathBean.setPoint(coordinate_Path);
          if (path_id != lastTimePathId) {
            lastTimePathId = path_id;
            mMapView.setPath(visualPathBean);
          } else {
            mMapView.setPath(visualPathBean);
          }
        }
      }

      // Download failures are ignored, so the previous path stays on screen.
      @Override
      public void onFailure(int errorCode, String errMsg) {

      }
    });
  }


    //解析房间信息
  //每个字节数组为一个房间的数据
  public List<VisualMapBean.RoomProperties> parseRoomData(List<byte[]> bytes) {
      // Rebuilds the room list field from scratch, one byte array per room: bytes 0–7 are four
      // 2-byte values, 8–13 single-byte settings, 14–25 reserved, 26 name length, 27–45 the name
      // slot, and the last byte the vertex count.
      roomPropertiesList = new ArrayList<>();
    for (int i = 0; i < bytes.size(); i++) {
      VisualMapBean.RoomProperties roomPropertiesBean = new VisualMapBean.RoomProperties();
      int room_id = ParseUtils.bytes2ToInt(bytes.get(i), 0);
      //房间清扫顺序
      int cleanOrder = ParseUtils.bytes2ToInt(bytes.get(i), 2);
      //清扫次数
      int clearCount = ParseUtils.bytes2ToInt(bytes.get(i), 4);
      //拖地次数
      int dragCount = ParseUtils.bytes2ToInt(bytes.get(i), 6);
      //区域颜色编号
      int zoneColorNumber = ParseUtils.bytes1ToInt(bytes.get(i), 8);
      //禁止清扫 1禁止，0允许
      int forbiddenClean = ParseUtils.bytes1ToInt(bytes.get(i), 9);
      //禁止拖地 1禁止，0允许
      int forbiddenWash = ParseUtils.bytes1ToInt(bytes.get(i), 10);
      //吸力等级
      int suctionPower = ParseUtils.bytes1ToInt(bytes.get(i), 11);
      //水量等级
      int waterLevel = ParseUtils.bytes1ToInt(bytes.get(i), 12);
      //拖扫电机转速
      int dragSpeed = ParseUtils.bytes1ToInt(bytes.get(i), 13);
      //保留数据
      byte[] dataBytes = ParseUtils.subBytes(bytes.get(i), 14, 12);
      int nameLength = ParseUtils.bytes1ToInt(bytes.get(i), 26);
      // The name is cut from the 19-byte slot to the stated length; a length of 7 keeps the first
      // 7 bytes and drops the zero padding.
      byte[] byteZoneName = ParseUtils.subBytes(ParseUtils.subBytes(bytes.get(i), 27, 19), 0, nameLength);
      String zoneName=null;
      try {
        // UTF-8 is always supported on Java, so the catch never leaves the name null in practice.
        zoneName = new String(byteZoneName, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      int verticesNumber = ParseUtils.bytes1ToInt(bytes.get(i), bytes.get(i).length - 1);//一个房间字节流的最后一位

      roomPropertiesBean.setRoomId(room_id);
      roomPropertiesBean.setCleanOrder(cleanOrder);
      roomPropertiesBean.setCleanCount(clearCount);
      roomPropertiesBean.setSweepCount(dragCount);
      roomPropertiesBean.setColorNumber(zoneColorNumber);
      roomPropertiesBean.setForbidCleaning(forbiddenClean);
      roomPropertiesBean.setForbidSweep(forbiddenWash);
      roomPropertiesBean.setFanLevel(suctionPower);
      roomPropertiesBean.setWaterLevel(waterLevel);
      roomPropertiesBean.setySweep(dragSpeed);
      roomPropertiesBean.setKeepByte(dataBytes);
      roomPropertiesBean.setRoomName(zoneName);
      roomPropertiesBean.setVerticesNum(verticesNumber);
      roomPropertiesList.add(roomPropertiesBean);
    }
    // The returned list is the same object now stored in roomPropertiesList.
    return roomPropertiesList;
  }


  /**
   * 激光雷达指令监听回调
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getTransBean(TransBean transBean) {
    // Delivered on the main thread, so parseData may touch views directly.
    parseData(transBean);
  }

  private void parseData(TransBean transBean) {
    //显示的结果
    byte[] bytes = ParseUtils.hex2byte(transBean.getResult());
    // Frames whose first byte is 0xab are dropped before the waiting dialog is closed.
    if ((bytes[0] & 0xff) == 0xab) {
      return;
    }
    dismissWaitingDialog();
    // Byte 3 is the reply command and byte 4 its result code.
    byte cmd = bytes[3];                //指令内容
    // Split requests go out as command 28 and are answered here as 29; merge uses 30 and 31.
    if (cmd == 29) {    //分割
      // A failed split leaves type, the submit bar and split mode untouched, unlike merge below.
      if (bytes[4] == 0) {          //分割失败
        showOneToast(getString(R.string.laser_room_edit_error4));
      } else if (bytes[4] == 1) {                 //分割成功
        resetType();
        showOneToast(getString(R.string.laser_room_split_success));
        mLayoutSplit.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.VISIBLE);
        mMapView.setSplitFlag(false);
        mMapView.setRoomSelectList(new ArrayList<>());
        mMapView.clearSelectList();
      }
    } else if (cmd == 31) {     //合并
      // Merge resets the bar before checking the result, so failure or code 2 also returns to the
      // bottom bar; the second call on success repeats the same reset.
      resetType();
      if (bytes[4] == 0) {          //合并失败
        showOneToast(getString(R.string.laser_room_edit_error3));
      } else if (bytes[4] == 1) {                 //合并成功
        resetType();
        showOneToast(getString(R.string.laser_room_merge_success));
        mLayoutSplit.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.VISIBLE);
        mMapView.clearSelectList();
        mMapView.setRoomSelectList(new ArrayList<>());
      } else if (bytes[4] == 2) {
        showOneToast(getString(R.string.laser_room_edit_error2));
      }
    }
  }


  /**
   * 房间信息
   */
  private void setRoomMessage(RoomMessageBean roomMessageBean) {
    // Info type 21030 carries merge or split result codes, and 21003 carries a rename reply whose
    // message is "ok" on success.
    int i = roomMessageBean.getData().getCode();
    int infoType = roomMessageBean.getInfoType();
    if (infoType == 21030) {
      switch (i) {
        case 0:
          String operate = roomMessageBean.getData().getOperate();
          switch (operate) {
            case "merge":
              showOneToast(getString(R.string.laser_room_merge_success));
              break;
            case "split":
              showOneToast(getString(R.string.laser_room_split_success));
              break;
          }
          break;
        case -1:
          showOneToast(getString(R.string.laser_room_edit_error1));
          break;
        case -2:
        case -4:
        case -5:
        case -6:
        case -7:
          showOneToast(getString(R.string.laser_room_edit_error2));
          break;
        case -3:
          showOneToast(getString(R.string.laser_area_merge_tips));
          break;
        default:
          String msg = roomMessageBean.getMessage();
          break;
      }
    } else if (infoType == 21003) {
      if (roomMessageBean.getMessage().equals("ok")) {
        showOneToast(getString(R.string.laser_room_reName_success));
      } else {
        showOneToast(getString(R.string.laser_room_reName_failed));
      }
    }
  }


  @OnClick({R.id.lay_area_segment, R.id.lay_area_merge, R.id.lay_area_reset_name, R.id.layout_split_ok, R.id.layout_split_cancel})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.lay_area_segment:         //分割
        int roomSize = mMapView.getCheckedRoomData().size();
        // While the map view is in room-click mode the split button does nothing.
        if (mMapView.getLaserMapView().isClickRoom()) {     //可选中区域时返回
          return;
        } else {                                                        //不可选中区域
          // Exactly one selected room enters split mode; zero or several rooms only show the tip.
          if (roomSize == 1) {           //已选中一个房间
            type = SEGMENT;
            mLayoutSplit.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.GONE);
            mMapView.setSplitFlag(true);
          } else {                                //未选择一个房间
            showOneToast(getResources().getString(R.string.laser_area_segment_tips));
          }
        }
        break;
      case R.id.lay_area_merge:            //合并
        // Merge is unavailable until a map has been parsed.
        if (roomPropertiesList == null) {
          return;
        }
        if (mMapView.getCheckedRoomData().size() >= 2) {
          type = MERGE;
          mLayoutSplit.setVisibility(View.VISIBLE);
          mBottomLayout.setVisibility(View.GONE);
        } else {
          showOneToast(getString(R.string.laser_area_merge_tips));
        }
        break;
      case R.id.lay_area_reset_name:        //修改房间名
        // Rename needs exactly one selected room; zero or several show the same tip.
        if(mMapView.getCheckedRoomData().size()==0){
          showOneToast(getString(R.string.laser_reset_room_name_tips1));
        }else if(mMapView.getCheckedRoomData().size()==1){
           LaserResetRoomNameDialog fdi = new LaserResetRoomNameDialog();
          Bundle args = new Bundle();
          // The room id is passed as text and matched as text in getCheckedRoomName, so an
          // unmatched id puts null into the bundle.
          args.putString("name", getCheckedRoomName(mMapView.getCheckedRoomData().get(0)+""));
          fdi.setArguments(args);
          FragmentManager fm = getSupportFragmentManager();
          FragmentTransaction transaction = fm.beginTransaction();
          transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
          fdi.show(transaction, "df");
        }else {
          showOneToast(getString(R.string.laser_reset_room_name_tips1));
        }

        break;
      case R.id.layout_split_cancel:          //合并取消或分割取消
        // Cancel clears the operation and selection, then repaints from the last map so the view
        // matches the stored room layout again.
        resetType();
        //重置选中列表
        mMapView.clearSelectList();
        if (mapBean != null && mMapView != null) {            //刷新地图数据
          mMapView.setMapData(mapBean);
        }
        mMapView.setSplitFlag(false);             //分割区域按钮点击
        break;
      case R.id.layout_split_ok:                //合并或分割
        // Confirm does nothing until a map with at least one room has been parsed.
        if (DataUtils.isEmptyList(roomPropertiesList)) {
          return;
        }
        if (type == MERGE) {        //合并
          mergeArea();
        } else if (type == SEGMENT) {     //分割
          segmentArea();
        }
        break;
    }
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // Stops the live channel only for the products that opened it in initData.
    if (Constant.lsLaserList.contains(DeviceManager.getInstance().getCurrentPid())) {
      ThingHomeSdk.getSweeperInstance().stopConnectSweeperByteDataChannel();
    }
    if(mMapView!=null){
      mMapView.setIsCheckedRoom(false);
    }
  }

  /**
   * Returns the name of the room whose id, as text, equals the argument; null when no map is
   * loaded or no id matches.
   */
  private String getCheckedRoomName(String roomId) {
    if (roomPropertiesList == null) {
      return null;
    }
    for (VisualMapBean.RoomProperties room : roomPropertiesList) {
      if ((room.getRoomId() + "").equals(roomId)) {
        return room.getRoomName();
      }
    }
    return null;
  }

  private ChangeRoomNameDialog modifyDialog;//设置房间名称。
  @Override
  public void chooseRoomName(int selectedAreaId, String name, String hex) {
    // Choice 4 opens a free-text dialog seeded with the hex value; any other choice renames
    // directly with the given name.
    if(selectedAreaId == 4){
      modifyDialog = new ChangeRoomNameDialog(LSLaserRoomEditActivity.this, R.string.laser_area_reset_name, hex, new ChangeRoomNameDialog.OnSelectListener() {          //修改房间名
        @Override
        public void confirm(String roomName) {
          // An empty name keeps the dialog open with a toast.
          if (!TextUtils.isEmpty(roomName)) {
            setRoomName(roomName);
            // The dialog closes after setRoomName returns, even when setRoomName rejected the name
            // with its own toast.
            modifyDialog.dismiss();
          } else {
            ToastUtils.show(getResources().getString(R.string.The_name_can_t_be_empty));
          }
        }
      });
      modifyDialog.show();
    }else {
      setRoomName(name);
    }
  }

  public void setRoomName(String name) {
    // Names containing special text or emoji are rejected before any encoding.
    if (!DataUtils.isSpecialText(name) && !DataUtils.isEmoji(name)) {
    } else {
      showOneToast(getResources().getString(R.string.no_contain_special_text));
      return;
    }
    try {
      byte[] bytes = name.getBytes("utf-8");
      // The limit counts UTF-8 bytes, not characters: six 3-byte CJK characters make 18 bytes and
      // pass, seven make 21 and are refused.
      if (bytes.length > 19) {
        showOneToast(getString(R.string.name_maximum_length));
        return;
      }
      // Pads the name with zero bytes to exactly 19, the same width parseRoomData reads at offset
      // 27. A 7-byte "Kitchen" gets 12 zeros, and the length byte sent below stays 7.
      int nameLength = bytes.length;
      bytes = ParseUtils.concat(bytes, new byte[19 - bytes.length]);
      // Stays 0 when no listed room matches the view's checked room id; if several matched, the
      // last one would win.
      int destination_room_id = 0;
      for(int i=0;i<roomPropertiesList.size();i++){
        if (roomPropertiesList.get(i).getRoomId() ==mMapView.getCheckRoomData() ) {
          destination_room_id = roomPropertiesList.get(i).getRoomId();
        }
      }
      byte modify_type = 1;
      // The header is modify type 1, room id, then the name length. With the 19 name bytes this gives a
      // 22-byte payload before it is wrapped as command 36. The (byte) cast keeps only the low 8
      // bits, so room ids are sent in the range 0..255.
      byte[] list = {modify_type, (byte) destination_room_id, (byte) nameLength};
      bytes = ParseUtils.concat(list, bytes);
      // Wrapped as command 36 and sent as a hex string under data point "15", like split and
      // merge.
      bytes = CmdUtils.sendCmd(bytes, (byte) 36);
      HashMap<String, Object> dps = new HashMap<>();
      dps.put("15", ParseUtils.byte2hex(bytes));
      CommandUtils.pushCommand(this, mDevice, dps);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
  }

  /**
   * 区域分割
   */
  private void segmentArea() {
    int size = mMapView.getCheckedRoomData().size();
    if (size != 1) {                //分割必须且只能选中一个房间
      showOneToast(getResources().getString(R.string.laser_area_segment_tips));
    } else {
      // The dialog opens before the map and split-point checks; if either is null nothing is sent,
      // and the dialog waits for a later map or reply.
      showWaitingDialog("", true);
      if (mapBean != null) {
        if (mMapView.getSplitPoints() != null) {
          HashMap<String, Object> dp = new HashMap<>();
          // Payload is one byte of room id followed by the drawn split-point bytes, wrapped as
          // command 28; the cast keeps the id's low 8 bits.
          byte[] byteList = {(byte) mMapView.getCheckRoomData()};
          byte[] bb = mMapView.getSplitPoints();
          bb = ParseUtils.concat(byteList, bb);
          bb = CmdUtils.sendCmd(bb, (byte) 28);
          dp.put("15", ParseUtils.byte2hex(bb));
          CommandUtils.pushCommand(this, mDevice, dp);
        }
      }
    }
  }

  /**
   * 区域合并
   */
  private void mergeArea() {
    // Repeats the button's two-room check and bar switch, since confirm reaches here without
    // rechecking.
    if (mMapView.getCheckedRoomData().size() >= 2) {          //合并至少需要两个房间
      type = MERGE;
      mLayoutSplit.setVisibility(View.VISIBLE);
      mBottomLayout.setVisibility(View.GONE);
    } else {
      showOneToast(getString(R.string.laser_area_merge_tips));
      return;
    }
    showWaitingDialog("", true);
    if (mapBean != null) {             //地图不为空时可编辑
      HashMap<String, Object> dp = new HashMap<>();
      // Ids come from the view's select list; rooms 3 and 5 give the payload {3, 5}, wrapped as
      // command 30.
      List<Integer> list = mMapView.getSelectList();        //选择的房间ID
      byte[] byteList = new byte[list.size()];                //存储的房间ID字节流
      for (int i = 0; i < list.size(); i++) {
        // Unboxes each id, then keeps only its low 8 bits.
        byteList[i] = (byte) (int) list.get(i);
      }
      byte[] bb = CmdUtils.sendCmd(byteList, (byte) 30);           //合并房间的字节流
      dp.put("15", ParseUtils.byte2hex(bb));
      CommandUtils.pushCommand(this, mDevice, dp);
    }
  }


  /**
   * Asks the device for "get_both" on data point "16", and only when a device instance exists.
   */
  private void requestMapData() {
    HashMap<String, Object> dps = new HashMap<>();
    dps.put("16", "get_both");
    if (mDevice != null) {
      CommandUtils.pushCommand(this, mDevice, dps);
    }
  }

  /**
   * 重置分割或者合并
   */
  private void resetType() {
    // -1 matches neither MERGE nor SEGMENT, so confirm stays inert until split or merge is tapped
    // again.
    type = -1;
    mLayoutSplit.setVisibility(View.GONE);
    mBottomLayout.setVisibility(View.VISIBLE);
  }

  /**
   * 接收地图bean
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void getMapBean(VisualMapBean bean) {
    // Only products in w0200P2pList take map updates from this sticky event; the bean is stored at
    // once and drawn later.
    if (Constant.w0200P2pList.contains(DeviceManager.getInstance().getCurrentPid())) {
      mapBean = bean;
      // The subscriber already runs on the main thread, so this runnable executes immediately and
      // just schedules the delayed redraw.
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              if (bean != null) {
                try {
                  /**刷新地图数据**/
                  if (mapBean != null && mMapView != null) {
                    mMapView.setMapData(mapBean);
                    roomPropertiesList=mapBean.getRoomPropertiesList();
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                  return;
                }
                // The dialog closes 2 seconds after the redraw, about 3 seconds after the event; a
                // redraw exception skips this.
                mHandler.postDelayed(() -> dismissWaitingDialog(), 2000);
              }
            }
          }, 1000);
        }
      });
    }
  }

}
