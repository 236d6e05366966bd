/*
 * Shows an about screen. initView inflates the layout, puts the installed package's versionName
 * into the version label and makes the copy label clickable. onClick then copies that label's text
 * through DeviceIdHelper, or closes the screen when the back button is pressed.
 */
package com.velnera.express.activity.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.velnera.express.R;
import com.velnera.express.activity.BaseActivity;

import unnamed.DeviceIdHelper;

public class AboutActivity extends BaseActivity {

    private TextView versionText;
    private TextView copyText;

    /**
     * Looks up this app's own package with no extra flags and returns its versionName; a failed
     * lookup surfaces as NameNotFoundException.
     */
    private String getVersionName() throws PackageManager.NameNotFoundException {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_about);
        setTitle("关于我们");
        versionText = (TextView) findViewById(R.id.version);
        // Any failure is only logged, so the label keeps whatever text the layout gave it.
        try {
            versionText.setText("Version " + getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        copyText = (TextView) findViewById(R.id.copyLabel);
        copyText.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.copyLabel:
                DeviceIdHelper.copy(context, copyText.getText().toString());
                break;
            case R.id.top_bar_back:
                finish();
                break;
        }
    }
}
