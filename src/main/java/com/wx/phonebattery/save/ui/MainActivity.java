/*
 * Hosts a bottom-tab screen whose three fragments share the fl_container view, and routes launch
 * or new intents to other screens. initView clears any fragments the system restored, adds the
 * home fragment through setDefaultFragment, and wires the ll_one, ll_two and ll_three tabs. Each
 * tab switch calls updateDefault, then hideFragment, then adds the chosen fragment on first use or
 * shows it afterwards, all in one transaction. The selected flag of the tab views is the only
 * record of which tab is current. onCreate and onNewIntent both pass their intent to
 * dealPushResponse, which may start another activity or open a dialog.
 */
package com.wx.phonebattery.save.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.gzh.base.ybuts.ObjectUtils;
import com.wx.phonebattery.save.R;
import com.wx.phonebattery.save.dlog.SJDHomeDialog;
import com.wx.phonebattery.save.ui.base.SJBaseActivity;
import com.wx.phonebattery.save.ui.home.SJBatteryOptActivity;
import com.wx.phonebattery.save.ui.home.SJHomeFragmentNew;
import com.wx.phonebattery.save.ui.home.SJModeFragment;
import com.wx.phonebattery.save.ui.home.SJPhoneHCoolingActivity;
import com.wx.phonebattery.save.ui.home.SJPhoneSpeedActivity;
import com.wx.phonebattery.save.ui.mine.SJMeFragment;
import com.wx.phonebattery.save.util.SJStatusBarUtil;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivity extends SJBaseActivity {
   /**
    * Tab fragments are held in these fields, so each one is added to the container once and after
    * that is only hidden or shown; mode and me are created on their first selection.
    */
   private SJMeFragment meFragment;

   private SJModeFragment modeFragment;

   /**
    * Time of the last back press that showed the exit toast. It starts at 0, so the first press
    * always takes the toast branch.
    */
   private long firstTime;

   private SJHomeFragmentNew homeFragment;

   /**
    * Set by dealPushResponse when the intent names a known target screen. It is cleared at the
    * start of every call.
    */
   private boolean isNotSplash;

   /**
    * The activity started for the last routed intent, or null when the target was empty or not
    * recognised.
    */
   private Intent lastIntent;

   private int lastPosition;

   private long lodTime;

   private boolean isbz;

   public final long getLodTime() {
      return this.lodTime;
   }

   public final void setLodTime(long lodTime) {
      this.lodTime = lodTime;
   }

   public final boolean getIsbz() {
      return this.isbz;
   }

   public final void setIsbz(boolean isbz) {
      this.isbz = isbz;
   }

   private final Handler handler = new Handler();

   public final Handler getHandler() {
      return this.handler;
   }

   @Override
   public int setLayoutId() {
      return R.layout.sj_activity_main;
   }

   @Override
   public void initView(Bundle savedInstanceState) {
      ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.color000000).init();
      RelativeLayout topLayout = (RelativeLayout)this.findViewById(R.id.rl_top);
      Intrinsics.checkNotNullExpressionValue(topLayout, "rl_top");
      SJStatusBarUtil.INSTANCE.setPddingSmart(this, topLayout);
      // Records when the view was set up; getLodTime returns it.
      this.lodTime = System.currentTimeMillis();
      // Must be non-null before setDefaultFragment, which checks it and adds it to the container.
      if (this.homeFragment == null) {
         this.homeFragment = new SJHomeFragmentNew();
      }

      // Tab fragments restored from a saved state are removed; the home tab adds its own again.
      if (savedInstanceState != null) {
         FragmentTransaction restored = this.getSupportFragmentManager().beginTransaction();
         for (Fragment fragment : this.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_container) {
               restored.remove(fragment);
            }
         }
         // commitNow runs the removal synchronously, so the old fragments are gone before
         // setDefaultFragment queues the new home fragment into the same container.
         restored.commitNow();
      }

      this.setDefaultFragment();
      RelativeLayout homeTab = (RelativeLayout)this.findViewById(R.id.ll_two);
      homeTab.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            RelativeLayout tab = (RelativeLayout)MainActivity.this.findViewById(R.id.ll_two);
            Intrinsics.checkNotNullExpressionValue(tab, "ll_two");
            // A tap on the tab that is already selected does nothing, so the fragment is never
            // added or shown twice.
            if (!tab.isSelected()) {
               FragmentTransaction transaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
               Intrinsics.checkNotNullExpressionValue(transaction, "supportFragmentManager.beginTransaction()");
               // updateDefault clears every tab and indicator before this tab is marked.
               // hideFragment hides every created fragment, this one included. The show below runs
               // after that hide within the same transaction, so this fragment ends up visible.
               MainActivity.this.updateDefault();
               MainActivity.this.hideFragment(transaction);
               ImmersionBar.with(MainActivity.this).statusBarDarkFont(false).init();
               // Added on first use; later visits only show the existing instance, so its view
               // state is kept.
               if (MainActivity.this.homeFragment == null) {
                  MainActivity.this.homeFragment = new SJHomeFragmentNew();
                  Intrinsics.checkNotNull(MainActivity.this.homeFragment);
                  transaction.add(R.id.fl_container, MainActivity.this.homeFragment);
               } else {
                  Intrinsics.checkNotNull(MainActivity.this.homeFragment);
                  transaction.show(MainActivity.this.homeFragment);
               }

               RelativeLayout selectedTab = (RelativeLayout)MainActivity.this.findViewById(R.id.ll_two);
               Intrinsics.checkNotNullExpressionValue(selectedTab, "ll_two");
               selectedTab.setSelected(true);
               View indicator = MainActivity.this.findViewById(R.id.view_two);
               Intrinsics.checkNotNullExpressionValue(indicator, "view_two");
               indicator.setVisibility(View.VISIBLE);
               transaction.commit();
            }

         }
      });
      RelativeLayout modeTab = (RelativeLayout)this.findViewById(R.id.ll_one);
      modeTab.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            RelativeLayout tab = (RelativeLayout)MainActivity.this.findViewById(R.id.ll_one);
            Intrinsics.checkNotNullExpressionValue(tab, "ll_one");
            // Same switching steps as the home tab, using modeFragment and the view_one indicator.
            if (!tab.isSelected()) {
               FragmentTransaction transaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
               Intrinsics.checkNotNullExpressionValue(transaction, "supportFragmentManager.beginTransaction()");
               MainActivity.this.updateDefault();
               MainActivity.this.hideFragment(transaction);
               ImmersionBar.with(MainActivity.this).statusBarDarkFont(false).init();
               if (MainActivity.this.modeFragment == null) {
                  MainActivity.this.modeFragment = new SJModeFragment();
                  Intrinsics.checkNotNull(MainActivity.this.modeFragment);
                  transaction.add(R.id.fl_container, MainActivity.this.modeFragment);
               } else {
                  Intrinsics.checkNotNull(MainActivity.this.modeFragment);
                  transaction.show(MainActivity.this.modeFragment);
               }

               RelativeLayout selectedTab = (RelativeLayout)MainActivity.this.findViewById(R.id.ll_one);
               Intrinsics.checkNotNullExpressionValue(selectedTab, "ll_one");
               selectedTab.setSelected(true);
               View indicator = MainActivity.this.findViewById(R.id.view_one);
               Intrinsics.checkNotNullExpressionValue(indicator, "view_one");
               indicator.setVisibility(View.VISIBLE);
               transaction.commit();
            }

         }
      });
       RelativeLayout meTab = (RelativeLayout)this.findViewById(R.id.ll_three);
       meTab.setOnClickListener(new View.OnClickListener() {
          public final void onClick(View it) {
              RelativeLayout tab = (RelativeLayout)MainActivity.this.findViewById(R.id.ll_three);
              Intrinsics.checkNotNullExpressionValue(tab, "ll_three");
              // Same switching steps again, using meFragment and the view_three indicator.
              if (!tab.isSelected()) {
                  FragmentTransaction transaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
                  Intrinsics.checkNotNullExpressionValue(transaction, "supportFragmentManager.beginTransaction()");
                  MainActivity.this.updateDefault();
                  MainActivity.this.hideFragment(transaction);
                  ImmersionBar.with(MainActivity.this).statusBarDarkFont(false).init();
                  if (MainActivity.this.meFragment == null) {
                      MainActivity.this.meFragment = new SJMeFragment();
                      Intrinsics.checkNotNull(MainActivity.this.meFragment);
                      transaction.add(R.id.fl_container, MainActivity.this.meFragment);
                  } else {
                      Intrinsics.checkNotNull(MainActivity.this.meFragment);
                      transaction.show(MainActivity.this.meFragment);
                  }

                  RelativeLayout selectedTab = (RelativeLayout)MainActivity.this.findViewById(R.id.ll_three);
                  Intrinsics.checkNotNullExpressionValue(selectedTab, "ll_three");
                  selectedTab.setSelected(true);
                  View indicator = MainActivity.this.findViewById(R.id.view_three);
                  Intrinsics.checkNotNullExpressionValue(indicator, "view_three");
                  indicator.setVisibility(View.VISIBLE);
                  transaction.commit();
              }

          }
      });
   }

   public void initData() {
   }

   /**
    * Switches to the mode tab from code with the same steps as the ll_one listener. It commits
    * with commitAllowingStateLoss, so a call made after the activity state was saved does not
    * throw. A change made in that window can be lost on restore.
    */
   public final void toMode() {
      RelativeLayout modeTab = (RelativeLayout)this.findViewById(R.id.ll_one);
      Intrinsics.checkNotNullExpressionValue(modeTab, "ll_one");
      if (!modeTab.isSelected()) {
         FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
         Intrinsics.checkNotNullExpressionValue(transaction, "supportFragmentManager.beginTransaction()");
         this.updateDefault();
         this.hideFragment(transaction);
         ImmersionBar.with(this).statusBarDarkFont(false).init();
         SJModeFragment fragment = this.modeFragment;
         if (fragment == null) {
            SJModeFragment newFragment = new SJModeFragment();
            this.modeFragment = newFragment;
            Intrinsics.checkNotNull(newFragment);
            transaction.add(R.id.fl_container, newFragment);
         } else {
            Intrinsics.checkNotNull(fragment);
            transaction.show(fragment);
         }

         RelativeLayout selectedTab = (RelativeLayout)this.findViewById(R.id.ll_one);
         Intrinsics.checkNotNullExpressionValue(selectedTab, "ll_one");
         selectedTab.setSelected(true);
         View indicator = this.findViewById(R.id.view_one);
         Intrinsics.checkNotNullExpressionValue(indicator, "view_one");
         indicator.setVisibility(View.VISIBLE);
         transaction.commitAllowingStateLoss();
      }

   }

   /**
    * Resets all three tabs to unselected and hides all three indicators.
    */
   private final void updateDefault() {
      RelativeLayout tab = (RelativeLayout)this.findViewById(R.id.ll_one);
      Intrinsics.checkNotNullExpressionValue(tab, "ll_one");
      tab.setSelected(false);
      tab = (RelativeLayout)this.findViewById(R.id.ll_three);
      Intrinsics.checkNotNullExpressionValue(tab, "ll_three");
      tab.setSelected(false);
      tab = (RelativeLayout)this.findViewById(R.id.ll_two);
      Intrinsics.checkNotNullExpressionValue(tab, "ll_two");
      tab.setSelected(false);
      View indicator = this.findViewById(R.id.view_one);
      Intrinsics.checkNotNullExpressionValue(indicator, "view_one");
      indicator.setVisibility(View.GONE);
      indicator = this.findViewById(R.id.view_two);
      Intrinsics.checkNotNullExpressionValue(indicator, "view_two");
      indicator.setVisibility(View.GONE);
      indicator = this.findViewById(R.id.view_three);
      Intrinsics.checkNotNullExpressionValue(indicator, "view_three");
      indicator.setVisibility(View.GONE);
   }

   /**
    * Queues a hide for each fragment already created and skips the ones still null. On the first
    * switch only the home fragment exists, so only it is hidden.
    */
   private final void hideFragment(FragmentTransaction transaction) {
      SJHomeFragmentNew homeFragment = this.homeFragment;
      if (homeFragment != null) {
         transaction.hide(homeFragment);
      }

       SJModeFragment modeFragment = this.modeFragment;
       if (modeFragment != null) {
           transaction.hide(modeFragment);
       }

      SJMeFragment meFragment = this.meFragment;
      if (meFragment != null) {
         transaction.hide(meFragment);
      }

   }

   /**
    * Adds the home fragment unconditionally, so it relies on initView having removed restored
    * copies first. commit is asynchronous, so the fragment appears after this method returns. It
    * also marks the home tab and its indicator selected, which is the state the tab listeners
    * check.
    */
   private final void setDefaultFragment() {
      ImmersionBar.with(this).statusBarDarkFont(false).init();
      FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
      Intrinsics.checkNotNullExpressionValue(transaction, "supportFragmentManager.beginTransaction()");
      SJHomeFragmentNew homeFragment = this.homeFragment;
      Intrinsics.checkNotNull(homeFragment);
      transaction.add(R.id.fl_container, homeFragment).commit();
      RelativeLayout homeTab = (RelativeLayout)this.findViewById(R.id.ll_two);
      Intrinsics.checkNotNullExpressionValue(homeTab, "ll_two");
      homeTab.setSelected(true);
      View indicator = this.findViewById(R.id.view_two);
      Intrinsics.checkNotNullExpressionValue(indicator, "view_two");
      indicator.setVisibility(View.VISIBLE);
   }

   /**
    * Exits only when two presses fall within 2000 ms. A press at 10,000 ms shows the toast and
    * stores 10,000; a press at 11,500 ms (1,500 later) finishes. A press at 12,500 ms instead
    * (2,500 later) shows the toast again and restarts the window.
    */
   public void onBackPressed() {
      long curTime = System.currentTimeMillis();
      if (curTime - this.firstTime > 2000L) {
         Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show();
         this.firstTime = curTime;
      } else {
         this.finish();
      }

   }

   protected void onDestroy() {
      super.onDestroy();
   }

   protected void onResume() {
      super.onResume();
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Routing runs after the base setup, so any activity it starts opens on top of this one.
      this.dealPushResponse(this.getIntent());
   }

   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // A new intent delivered to this existing instance is routed the same way as the launch
      // intent.
      this.dealPushResponse(intent);
   }

   /**
    * Reads two extras. The string extra intent picks a screen to start. The int extra index is
    * read even when the string is empty, and a non-zero value opens the home dialog. An unknown
    * string starts nothing, but the extra is still removed.
    */
   private final void dealPushResponse(Intent intent) {
      this.isNotSplash = false;
      this.lastIntent = null;
      if (intent != null) {
         String target = intent.getStringExtra("intent");
         if (ObjectUtils.isNotEmpty((CharSequence)target)) {
            switch (target) {
               case "speed":
                  this.isNotSplash = true;
                  this.lastIntent = new Intent(this, SJPhoneSpeedActivity.class);
                  break;
               case "dcjw":
                  this.isNotSplash = true;
                  this.lastIntent = new Intent(this, SJPhoneHCoolingActivity.class);
                  break;
               case "charge":
                  this.isNotSplash = true;
                  this.lastIntent = new Intent(this, SJBatteryOptActivity.class);
                  break;
            }

            // Null when the string matched none of the three cases.
            if (this.lastIntent != null) {
               this.startActivity(this.lastIntent);
            }

            // Removes the extra from the activity's stored intent, so later reads of getIntent()
            // no longer see it.
            this.getIntent().removeExtra("intent");
         }

         // The default 0 means no dialog. Any other value, positive or negative, is passed to
         // SJDHomeDialog.
         int index = intent.getIntExtra("index", 0);
         if (index != 0) {
            this.showIndexDialog(index);
         }
      }

   }

   /**
    * Builds a new SJDHomeDialog for the index and shows it unless isShowing already reports true.
    */
   private final void showIndexDialog(int index) {
      SJDHomeDialog newDialog = new SJDHomeDialog(this, index);
      if (!newDialog.isShowing()) {
         newDialog.show();
      }

   }
}
