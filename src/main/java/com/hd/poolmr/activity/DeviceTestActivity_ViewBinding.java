/*
 * Connects a DeviceTestActivity's view fields to views found by id under a root view, and undoes
 * this on unbind. The constructor fills every field in a fixed order. It attaches a debounced
 * click listener only to the back button and keeps that button, so unbind can detach the listener.
 * unbind nulls every field the constructor set, then refuses any later call.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.poolmr.R;

/**
 * Binds DeviceTestActivity's views into its fields and sends clicks on the views of its @OnClick
 * list to onViewClick. unbind() may run only once.
 */
public class DeviceTestActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind. unbind clears it first, so a second
   * call hits the guard instead of clearing the fields again.
   */
  private DeviceTestActivity target;

  /**
   * Kept only so unbind can remove the back button's click listener; no other view here gets a
   * listener.
   */
  private View ibBackClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * or the required lookups throw.
   */
  public DeviceTestActivity_ViewBinding(DeviceTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view is required: a missing id, or a view of another class than the field's, throws
   * IllegalStateException.
   */
  public DeviceTestActivity_ViewBinding(final DeviceTestActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing ib_back throws an
    // exception that says which binding needs it.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'onViewClick'");
    // castView checks that the found view is an ImageButton and throws IllegalStateException
    // naming the field if it is not.
    target.mIbBack = Utils.castView(view, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    ibBackClickView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // on back does not call onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked back button, so onViewClick can switch on its id.
        target.onViewClick(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the class check. Each line binds one field to
    // one id, and the quoted field name appears only in the exception message.
    target.mIvZuodici = Utils.findRequiredViewAsType(source, R.id.iv_zuodici, "field 'mIvZuodici'", ImageView.class);
    target.mIvYoudici = Utils.findRequiredViewAsType(source, R.id.iv_youdici, "field 'mIvYoudici'", ImageView.class);
    target.mIvShuixiang = Utils.findRequiredViewAsType(source, R.id.iv_shuixiang, "field 'mIvShuixiang'", ImageView.class);
    // The field name and the id differ here (mIvZuopeng and iv_zuopengzhuang). Binding goes by the
    // R id, so renaming that id in the layout means changing this line too.
    target.mIvZuopeng = Utils.findRequiredViewAsType(source, R.id.iv_zuopengzhuang, "field 'mIvZuopeng'", ImageView.class);
    target.mIvYoupeng = Utils.findRequiredViewAsType(source, R.id.iv_youpengzhuang, "field 'mIvYoupeng'", ImageView.class);
    // This group and the next follow the pattern field prefix mIvZuoZhong or mIvYouZhong to id
    // prefix iv_zuozhong or iv_youzhong. Each id must exist in the layout as an ImageView or a
    // subclass of it.
    target.mIvZuoZhongzuo = Utils.findRequiredViewAsType(source, R.id.iv_zuozhong_zuo, "field 'mIvZuoZhongzuo'", ImageView.class);
    target.mIvZuoZhongyou = Utils.findRequiredViewAsType(source, R.id.iv_zuozhong_you, "field 'mIvZuoZhongyou'", ImageView.class);
    target.mIvZuoZhongzuozhong = Utils.findRequiredViewAsType(source, R.id.iv_zuozhong_zuozhong, "field 'mIvZuoZhongzuozhong'", ImageView.class);
    target.mIvZuoZhongyouzhong = Utils.findRequiredViewAsType(source, R.id.iv_zuozhong_youzhong, "field 'mIvZuoZhongyouzhong'", ImageView.class);
    target.mIvZuoZhongjinwei = Utils.findRequiredViewAsType(source, R.id.iv_zuozhong_jinwei, "field 'mIvZuoZhongjinwei'", ImageView.class);
    target.mIvYouZhongzuo = Utils.findRequiredViewAsType(source, R.id.iv_youzhong_zuo, "field 'mIvYouZhongzuo'", ImageView.class);
    target.mIvYouZhongyou = Utils.findRequiredViewAsType(source, R.id.iv_youzhong_you, "field 'mIvYouZhongyou'", ImageView.class);
    target.mIvYouZhongzuozhong = Utils.findRequiredViewAsType(source, R.id.iv_youzhong_zuozhong, "field 'mIvYouZhongzuozhong'", ImageView.class);
    target.mIvYouZhongyouzhong = Utils.findRequiredViewAsType(source, R.id.iv_youzhong_youzhong, "field 'mIvYouZhongyouzhong'", ImageView.class);
    target.mIvYouZhongjinwei = Utils.findRequiredViewAsType(source, R.id.iv_youzhong_jinwei, "field 'mIvYouZhongjinwei'", ImageView.class);
    target.mIvYouzuo = Utils.findRequiredViewAsType(source, R.id.iv_you_zuo, "field 'mIvYouzuo'", ImageView.class);
    target.mIvYouyou = Utils.findRequiredViewAsType(source, R.id.iv_you_you, "field 'mIvYouyou'", ImageView.class);
    target.mIvYouzuozhong = Utils.findRequiredViewAsType(source, R.id.iv_you_zuozhong, "field 'mIvYouzuozhong'", ImageView.class);
    target.mIvYouyouzhong = Utils.findRequiredViewAsType(source, R.id.iv_you_youzhong, "field 'mIvYouyouzhong'", ImageView.class);
    target.mIvYoujinwei = Utils.findRequiredViewAsType(source, R.id.iv_you_jinwei, "field 'mIvYoujinwei'", ImageView.class);
    target.mIvZuozuo = Utils.findRequiredViewAsType(source, R.id.iv_zuo_zuo, "field 'mIvZuozuo'", ImageView.class);
    target.mIvZuoyou = Utils.findRequiredViewAsType(source, R.id.iv_zuo_you, "field 'mIvZuoyou'", ImageView.class);
    target.mIvZuozuozhong = Utils.findRequiredViewAsType(source, R.id.iv_zuo_zuozhong, "field 'mIvZuozuozhong'", ImageView.class);
    target.mIvZuoyouzhong = Utils.findRequiredViewAsType(source, R.id.iv_zuo_youzhong, "field 'mIvZuoyouzhong'", ImageView.class);
    target.mIvZuojinwei = Utils.findRequiredViewAsType(source, R.id.iv_zuo_jinwei, "field 'mIvZuojinwei'", ImageView.class);
    // From here on, every field is a TextView. A view with one of these ids that is not a TextView
    // throws IllegalStateException at construction.
    target.mTvZuodijian = Utils.findRequiredViewAsType(source, R.id.tv_zuo_dijian, "field 'mTvZuodijian'", TextView.class);
    target.mTvZhongdijian = Utils.findRequiredViewAsType(source, R.id.tv_zhong_dijian, "field 'mTvZhongdijian'", TextView.class);
    target.mTvYoudijian = Utils.findRequiredViewAsType(source, R.id.tv_you_dijian, "field 'mTvYoudijian'", TextView.class);
    target.mTvJiaosudu = Utils.findRequiredViewAsType(source, R.id.tv_jiaosudu, "field 'mTvJiaosudu'", TextView.class);
    target.mTvXiansudu = Utils.findRequiredViewAsType(source, R.id.tv_xiansudu, "field 'mTvXiansudu'", TextView.class);
    target.mTvJiasudu = Utils.findRequiredViewAsType(source, R.id.tv_jiasudu, "field 'mTvJiasudu'", TextView.class);
    target.mTvDianya = Utils.findRequiredViewAsType(source, R.id.tv_dianya, "field 'mTvDianya'", TextView.class);
    target.mTvMidRollEle = Utils.findRequiredViewAsType(source, R.id.tv_mid_roll_ele, "field 'mTvMidRollEle'", TextView.class);
    target.mTvLeftRollEle = Utils.findRequiredViewAsType(source, R.id.tv_left_roll_ele, "field 'mTvLeftRollEle'", TextView.class);
    target.mTvRightRollEle = Utils.findRequiredViewAsType(source, R.id.tv_right_roll_ele, "field 'mTvRightRollEle'", TextView.class);
    target.mTvMidXiashi = Utils.findRequiredViewAsType(source, R.id.tv_mid_xiashi, "field 'mTvMidXiashi'", TextView.class);
    target.mTvLeftXiashi = Utils.findRequiredViewAsType(source, R.id.tv_left_xiashi, "field 'mTvLeftXiashi'", TextView.class);
    target.mTvRightXiashi = Utils.findRequiredViewAsType(source, R.id.tv_right_xiashi, "field 'mTvRightXiashi'", TextView.class);
    target.mTvLeftLun = Utils.findRequiredViewAsType(source, R.id.tv_left_lun, "field 'mTvLeftLun'", TextView.class);
    target.mTvRightLun = Utils.findRequiredViewAsType(source, R.id.tv_right_lun, "field 'mTvRightLun'", TextView.class);
    target.mTvLeftYanqiang = Utils.findRequiredViewAsType(source, R.id.tv_left_yanqiang, "field 'mTvLeftYanqiang'", TextView.class);
    target.mTvRightYanqiang = Utils.findRequiredViewAsType(source, R.id.tv_right_yanqiang, "field 'mTvRightYanqiang'", TextView.class);
    target.mTvLeftQianshi = Utils.findRequiredViewAsType(source, R.id.tv_left_qianshi, "field 'mTvLeftQianshi'", TextView.class);
    target.mTvRightQianshi = Utils.findRequiredViewAsType(source, R.id.tv_right_qianshi, "field 'mTvRightQianshi'", TextView.class);
    target.mTvMidQianshi = Utils.findRequiredViewAsType(source, R.id.tv_mid_qianshi, "field 'mTvMidQianshi'", TextView.class);
    target.mTvLeftCesu = Utils.findRequiredViewAsType(source, R.id.tv_left_cesu, "field 'mTvLeftCesu'", TextView.class);
    target.mTvRightCesu = Utils.findRequiredViewAsType(source, R.id.tv_right_cesu, "field 'mTvRightCesu'", TextView.class);
    // These three ids keep the spelling "boord" exactly as the layout has it; any change has to
    // match the layout resource.
    target.mTvBoordangle0 = Utils.findRequiredViewAsType(source, R.id.tv_boordangle0, "field 'mTvBoordangle0'", TextView.class);
    target.mTvBoordangle1 = Utils.findRequiredViewAsType(source, R.id.tv_boordangle1, "field 'mTvBoordangle1'", TextView.class);
    target.mTvBoordradius = Utils.findRequiredViewAsType(source, R.id.tv_boordradius, "field 'mTvBoordradius'", TextView.class);
    // Unlike its neighbours, mTvCarpetangle0 binds to tv_carpetangle, not tv_carpetangle0. Keep
    // this pairing if either name changes.
    target.mTvCarpetangle0 = Utils.findRequiredViewAsType(source, R.id.tv_carpetangle, "field 'mTvCarpetangle0'", TextView.class);
    target.mTvCarpetangle1 = Utils.findRequiredViewAsType(source, R.id.tv_carpetangle1, "field 'mTvCarpetangle1'", TextView.class);
    target.mTvCarpetradius0 = Utils.findRequiredViewAsType(source, R.id.tv_carpetradius0, "field 'mTvCarpetradius0'", TextView.class);
    target.mTvCarpetradius1 = Utils.findRequiredViewAsType(source, R.id.tv_carpetradius1, "field 'mTvCarpetradius1'", TextView.class);
    target.mTvXinghao = Utils.findRequiredViewAsType(source, R.id.tv_xinghao, "field 'mTvXinghao'", TextView.class);
    // Last binding. The constructor ends without listeners on any TextView, so taps on these views
    // reach no method through this class.
    target.mTvBanben = Utils.findRequiredViewAsType(source, R.id.tv_banben, "field 'mTvBanben'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceTestActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, so releasing the bindings twice
    // shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later call trips the guard above even though the
    // fields below are already null.
    this.target = null;

    // Nulling each field means the activity no longer holds the views after unbind. Any use of
    // these fields afterwards gets a NullPointerException.
    target.mIbBack = null;
    target.mIvZuodici = null;
    target.mIvYoudici = null;
    target.mIvShuixiang = null;
    target.mIvZuopeng = null;
    target.mIvYoupeng = null;
    target.mIvZuoZhongzuo = null;
    target.mIvZuoZhongyou = null;
    target.mIvZuoZhongzuozhong = null;
    target.mIvZuoZhongyouzhong = null;
    target.mIvZuoZhongjinwei = null;
    target.mIvYouZhongzuo = null;
    target.mIvYouZhongyou = null;
    target.mIvYouZhongzuozhong = null;
    target.mIvYouZhongyouzhong = null;
    target.mIvYouZhongjinwei = null;
    target.mIvYouzuo = null;
    target.mIvYouyou = null;
    target.mIvYouzuozhong = null;
    target.mIvYouyouzhong = null;
    target.mIvYoujinwei = null;
    target.mIvZuozuo = null;
    target.mIvZuoyou = null;
    target.mIvZuozuozhong = null;
    target.mIvZuoyouzhong = null;
    target.mIvZuojinwei = null;
    target.mTvZuodijian = null;
    target.mTvZhongdijian = null;
    target.mTvYoudijian = null;
    target.mTvJiaosudu = null;
    target.mTvXiansudu = null;
    target.mTvJiasudu = null;
    target.mTvDianya = null;
    target.mTvMidRollEle = null;
    target.mTvLeftRollEle = null;
    target.mTvRightRollEle = null;
    target.mTvMidXiashi = null;
    target.mTvLeftXiashi = null;
    target.mTvRightXiashi = null;
    target.mTvLeftLun = null;
    target.mTvRightLun = null;
    target.mTvLeftYanqiang = null;
    target.mTvRightYanqiang = null;
    target.mTvLeftQianshi = null;
    target.mTvRightQianshi = null;
    target.mTvMidQianshi = null;
    target.mTvLeftCesu = null;
    target.mTvRightCesu = null;
    target.mTvBoordangle0 = null;
    target.mTvBoordangle1 = null;
    target.mTvBoordradius = null;
    target.mTvCarpetangle0 = null;
    target.mTvCarpetangle1 = null;
    target.mTvCarpetradius0 = null;
    target.mTvCarpetradius1 = null;
    target.mTvXinghao = null;
    target.mTvBanben = null;

    // Removing the listener drops the anonymous listener's reference to the target activity, which
    // the button would otherwise keep holding.
    ibBackClickView.setOnClickListener(null);
    // Nulled so the binding itself no longer refers to the button.
    ibBackClickView = null;
  }
}
