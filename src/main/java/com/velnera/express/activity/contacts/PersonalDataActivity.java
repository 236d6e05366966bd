/*
 * Shows the signed-in user's own profile: avatar, name, mobile, city and street. initData sets up
 * the avatar loader and reads the user id. onResume then requests the profile through
 * PersonalDataCallback each time the screen comes back, so changes made elsewhere appear on
 * return. The public static getters and setters expose the stored values and the views to outside
 * code. The edit button sends the current values to EditPersonalDataActivity as extras.
 */
package com.velnera.express.activity.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnera.express.R;
import com.velnera.express.activity.BaseActivity;

import unnamed.AccountHelper;
import unnamed.AvatarLoader;
import unnamed.ContactApi;
import unnamed.ContactFormOptions;
import unnamed.PersonalDataCallback;

/**
 * 个人资料界面Activity，包括详细的个人信息。
 * 
 */
public class PersonalDataActivity extends BaseActivity {
    /** 当前用户Id */
    private String userId;
    /** 头像url */
    private String photoUrl;
    /** 联系人name（昵称） */
    private String name = "";
    /** 联系人电话 */
    private String mobile = "";
    /** 地址ID */
    private String addressId = "";
    /** 城市 */
    private String addressCity = "";
    /** 街道名称 */
    private String streetName = "";
    /** 异步加载图片 */
    private AvatarLoader imageLoader;

    /** 头像视图 */
    private ImageView avatarView;
    /** 名称显示视图 */
    private TextView nameText;
    /** 电话显示视图 */
    private TextView mobileText;
    /** 所在城市显示视图 */
    private TextView addressCityText;
    /** 街道显示视图 */
    private TextView streetText;

    /**
     * 返回头像显示ImageView对象
     */
    public static ImageView getAvatarView(PersonalDataActivity activity) {
        return activity.avatarView;
    }

    /**
     * 设置头像URL
     */
    public static String setPhotoUrl(PersonalDataActivity activity,
            String photoUrl) {
        return activity.photoUrl = photoUrl;
    }

    /**
     * 返回头像photoUrl
     */
    public static String getPhotoUrl(PersonalDataActivity activity) {
        return activity.photoUrl;
    }

    /**
     * 设置姓名
     */
    public static String setName(PersonalDataActivity activity, String name) {
        return activity.name = name;
    }

    /**
     * 设置电话
     */
    public static String setMobile(PersonalDataActivity activity, String mobile) {
        return activity.mobile = mobile;
    }

    /**
     * 返回加载头像图片对象
     */
    public static AvatarLoader getImageLoader(PersonalDataActivity activity) {
        return activity.imageLoader;
    }

    /**
     * 返回联系人昵称
     */
    public static String getName(PersonalDataActivity activity) {
        return activity.name;
    }

    /**
     * 设置地址ID
     */
    public static String setAddressId(PersonalDataActivity activity,
            String addressId) {
        return activity.addressId = addressId;
    }

    /**
     * 返回联系人名称控件nameText
     */
    public static TextView getNameText(PersonalDataActivity activity) {
        return activity.nameText;
    }

    /**
     * 设置联系人所在城市
     */
    public static String setAddressCity(PersonalDataActivity activity,
            String addressCity) {
        return activity.addressCity = addressCity;
    }

    /**
     * 返回联系人电话
     */
    public static String getMobile(PersonalDataActivity activity) {
        return activity.mobile;
    }

    /**
     * 设置联系人街道所在名称
     */
    public static String setStreetName(PersonalDataActivity activity,
            String streetName) {
        return activity.streetName = streetName;
    }

    /**
     * 返回联系人电话控件mobileText
     */
    public static TextView getMobileText(PersonalDataActivity activity) {
        return activity.mobileText;
    }

    /**
     * 返回当前联系人所在城市
     */
    public static String getAddressCity(PersonalDataActivity activity) {
        return activity.addressCity;
    }

    /**
     * 返回联系人所在城市控件addressCityText
     */
    public static TextView getAddressCityText(PersonalDataActivity activity) {
        return activity.addressCityText;
    }

    /**
     * 返回联系人所在街道名称
     */
    public static String getStreetName(PersonalDataActivity activity) {
        return activity.streetName;
    }

    /**
     * 返回联系人街道名称控件streetText
     */
    public static TextView getStreetText(PersonalDataActivity activity) {
        return activity.streetText;
    }

    /**
     * 初始化Activity数据
     */
    @Override
    protected void initData() {
        setTitle("个人信息");
        setRightLayoutVisibility(View.VISIBLE);
        setRightText("编辑");
        setBackVisibility(View.VISIBLE);
        // The avatar loader is set up the same way as on the contact details screen, with the
        // default head icon for loading and error.
        imageLoader = AvatarLoader.getInstance(this);
        imageLoader.setOptions(new ContactFormOptions());
        imageLoader.setLoadingImage(R.drawable.contactdetails_headicon);
        imageLoader.setErrorImage(R.drawable.contactdetails_headicon);
        // onResume passes this id to loadPersonalData.
        userId = AccountHelper.getUserId(this);

    }

    /**
     * 加载当前用户的个人信息
     * 
     * @param userId
     *            用户Id
     */
    public void loadPersonalData(String userId) {
        // Only sends the request. Any displayed values change through the static accessors, not
        // here.
        ContactApi.getMemberMsg(new PersonalDataCallback(this, this, false),
                userId);
    }

    /**
     * 初始化Activity界面
     */
    @Override
    protected void initView() {
        setContentView(R.layout.contact_personal_data);
        avatarView = (ImageView) findViewById(R.id.contact_info_icon_img);
        nameText = (TextView) findViewById(R.id.contact_info_name_text);
        mobileText = (TextView) findViewById(R.id.contact_defualt_text);
        addressCityText = (TextView) findViewById(R.id.contact_info_city_imsg);
        streetText = (TextView) findViewById(R.id.contact_info_address_imsg);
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
            case R.id.top_bar_right:
                // Passes the six stored values as extras. It uses startActivity, not a result
                // request; the refresh on return comes from onResume.
                Intent intent = new Intent(this,
                        EditPersonalDataActivity.class);
                intent.putExtra("photoUrl", photoUrl);
                intent.putExtra("name", name);
                intent.putExtra("mobile", mobile);
                intent.putExtra("addressId", addressId);
                intent.putExtra("addressCity", addressCity);
                intent.putExtra("streetName", streetName);
                startActivity(intent);
                break;
        }
    }

    /**
     * Activity在恢复运行状态时进行个人信息查询
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one and each return from the edit screen.
        loadPersonalData(userId);
    }
}
