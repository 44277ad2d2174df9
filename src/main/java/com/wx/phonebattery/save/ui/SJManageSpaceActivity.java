/*
 * Shows the sj_activity_manage_space layout through SJBaseActivity and adds no view setup or data
 * loading of its own.
 */
package com.wx.phonebattery.save.ui;

import android.os.Bundle;

import com.wx.phonebattery.save.R;
import com.wx.phonebattery.save.ui.base.SJBaseActivity;

public final class SJManageSpaceActivity extends SJBaseActivity {
   @Override
   public int setLayoutId() {
      return R.layout.sj_activity_manage_space;
   }

   @Override
   public void initView(Bundle savedInstanceState) {
   }

   @Override
   public void initData() {
   }
}
