// Stand-in for the ad SDK's host activity Stub_Standard_Activity: a plain activity.
package com.bytedance.sdk.openadsdk.stub.activity;

import android.app.Activity;

public class Stub_Standard_Activity extends Activity {
}
