// Stand-in for the ad SDK's host activity Stub_SingleTask_Activity: a plain activity.
package com.bytedance.sdk.openadsdk.stub.activity;

import android.app.Activity;

public class Stub_SingleTask_Activity extends Activity {
}
