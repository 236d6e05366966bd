/*
 * Shows one phone-book contact passed as the serializable "phoneContact" extra: its name and one
 * row per number, with the call and SMS icons hidden. initData writes to views looked up in
 * initView, so initView must run first. The bottom button only shows an unavailable toast.
 */
package com.velnera.express.activity.contacts;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnera.express.R;
import com.velnera.express.activity.BaseActivity;

import java.util.List;

import unnamed.PhoneContactInfo;
import unnamed.ToastHelper;

/**
 * 手机联系人详情页面。
 * 
 */
public class PhonebookContactsDetailsActivity extends BaseActivity {
    /** 联系人信息 */
    private PhoneContactInfo phoneContact = null;
    /** 联系人name控件 */
    private TextView nameText;
    /** 显示手机联系人的号码 */
    private LinearLayout phoneContainer;
    /** 邀请联系人 */
    private Button callButton;

    /**
     * 根据联系人电话号码列表，动态填充电话视图
     */
    private void addPhoneViews(List<String> phones) {
        // One row per number, in list order, each labeled with the fixed text "电话".
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < phones.size(); i++) {
            LinearLayout phoneLayout = (LinearLayout) inflater.inflate(
                    R.layout.contact_phone_item, null);
            TextView typeText = (TextView) phoneLayout
                    .findViewById(R.id.contact_info_commtype_text);
            TextView phoneText = (TextView) phoneLayout
                    .findViewById(R.id.contact_defualt_text);
            ImageView phoneButton = (ImageView) phoneLayout
                    .findViewById(R.id.contact_phonetype_image);
            ImageView smsButton = (ImageView) phoneLayout
                    .findViewById(R.id.contact_sms_image);
            typeText.setText("电话");
            phoneText.setText(phones.get(i));
            // Both icons are hidden, so these rows have no call or SMS action.
            phoneButton.setVisibility(View.GONE);
            smsButton.setVisibility(View.GONE);
            phoneContainer.addView(phoneLayout);
        }
    }

    /**
     * 初始化Activity数据
     */
    @Override
    protected void initData() {
        setTitle("详细资料");
        // An extra of any other type makes the cast throw ClassCastException.
        phoneContact = (PhoneContactInfo) getIntent().getSerializableExtra(
                "phoneContact");
        // Without a phoneContact extra, the name and phone list stay empty. nameText must already
        // exist, so initView runs first.
        if (phoneContact != null) {
            nameText.setText(phoneContact.getName());
            // The contact's phone list must not be null, because addPhoneViews calls size() on it.
            addPhoneViews(phoneContact.getPhoneNumbers());
        }
    }

    /**
     * 初始化Activity界面
     */
    @Override
    protected void initView() {
        setContentView(R.layout.contact_phonebook_contacts_details);
        nameText = (TextView) findViewById(R.id.contact_info_name_text);
        phoneContainer = (LinearLayout) findViewById(R.id.contact_phone_container);
        // Binds the button through the id contact_labellist_add_btn.
        callButton = (Button) findViewById(R.id.contact_labellist_add_btn);
        callButton.setOnClickListener(this);
    }

    /**
     * 控件的点击事件监听
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.top_bar_back:
                finish();
                break;
            case R.id.contact_labellist_add_btn:
                // Tapping the button only shows the unavailable toast.
                ToastHelper.showUnavailableToast(context);
                break;
        }
    }

}
