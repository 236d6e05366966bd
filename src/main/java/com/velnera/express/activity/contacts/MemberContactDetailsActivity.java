/*
 * Shows one member contact: a header with avatar, name and member badge, one row per phone with
 * call and SMS actions, one row per address, and the groups joined into a single line. initData
 * reads the "cid" extra and asks ContactApi for the details through a ContactDetailCallback built
 * with this activity. The static parse methods turn JSON text into model objects, and the static
 * set methods let other classes store them in the private fields. refreshActivity then redraws
 * every section through refreshViews, which reads contact, phones, addresses and groups, so all
 * four must be set first. A result code of 1 from the edit screen reloads the details.
 */
package com.velnera.express.activity.contacts;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnera.express.R;
import com.velnera.express.activity.BaseActivity;
import com.velnera.express.receiver.NetworkReceiver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AccountHelper;
import unnamed.AddressItemClickListener;
import unnamed.AddressListAdapter;
import unnamed.AvatarLoader;
import unnamed.ContactAddress;
import unnamed.ContactApi;
import unnamed.ContactDetailCallback;
import unnamed.ContactFormOptions;
import unnamed.ContactGroup;
import unnamed.ContactModel;
import unnamed.ContactPhone;
import unnamed.DeleteContactReceiver;
import unnamed.JsonWrapper;
import unnamed.PhoneCallClickListener;
import unnamed.PhoneSmsClickListener;
import unnamed.ToastHelper;

/**
 * 会员联系人详情界面Activity。
 * 
 */
public class MemberContactDetailsActivity extends BaseActivity {
    /** 联系人地址列表 */
    private List<ContactAddress> addresses;
    /** 头像加载助手类 */
    private AvatarLoader imageLoader;
    /** 加载布局文件助手类 */
    private LayoutInflater inflater;
    /** 当前用户Id,当前登录用户的Id */
    private String userId;
    /** 联系人Id */
    private String contactId;
    /** 联系人头像 */
    private ImageView avatarView;
    /** 联系人名称 */
    private TextView nameText;
    /** 用于显示是否是会员用户 */
    private ImageView badgeImage;
    /** 联系人电话容器 */
    private LinearLayout phoneContainer;
    /** 联系人地址容器 */
    private LinearLayout addressContainer;
    /** 分组标签 */
    private TextView groupText;
    /** 地址按钮 */
    private Button addressButton;
    /** 邀请按钮 */
    private Button inviteButton;

    /** 联系人对象 */
    private ContactModel contact;
    /** 联系人电话号码列表 */
    private List<ContactPhone> phones;
    /** 联系人标签分组列表 */
    private List<ContactGroup> groups;

    /**
     * Registered in initData and unregistered in onDestroy. Keep the two calls paired, because
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private DeleteContactReceiver deleteReceiver;

    /**
     * 设置联系人地址列表
     */
    public static List setAddressList(MemberContactDetailsActivity activity,
            List list) {
        // The list is assigned and returned in one expression. It is a raw List, so callers must
        // supply ContactAddress elements, since bindAddressViews and the address dialog read it
        // that way.
        return activity.addresses = list;
    }

    /**
     * 设置联系人对象
     */
    public static ContactModel setContact(
            MemberContactDetailsActivity activity, ContactModel contact) {
        // Stores the object that bindContactHeader reads for the avatar URL, name and member type.
        return activity.contact = contact;
    }

    /**
     * 解析联系人对象
     */
    public static ContactModel parseContact(String resultData)
            throws JSONException {
        ContactModel contact = new ContactModel();
        JsonWrapper json = new JsonWrapper(resultData);
        String contactId = json.getString("id");
        String contactName = json.getString("contactName");
        String contactLogo = json.getString("contactUrl");
        String createUserId = json.getString("createUserId");
        String casMemberId = json.getString("casMemberId");
        contact.setId(contactId);
        contact.setName(contactName);
        contact.setAvatarUrl(contactLogo);
        contact.setCreateUserId(createUserId);
        // Only an id longer than one character counts as a member. For example, "" or "5" leaves
        // the model's default type, while "12" sets type 1, and bindContactHeader then shows the
        // badge.
        if (casMemberId.length() > 1) {
            contact.setMemberType(1);
        }
        return contact;
    }

    /**
     * 根据联系人Id查询联系人信息。
     * 
     * @param userId
     *            用户Id
     * @param cid
     *            联系人Id
     */
    private void requestContactDetail(String userId, String cid) {
        // The reply is handled in ContactDetailCallback, which receives this activity. Nothing in
        // this method touches the views.
        ContactApi.getContactMsg(new ContactDetailCallback(this, this, false),
                userId, cid);
    }

    /**
     * 设置联系人电话号码列表
     */
    public static List setPhoneList(MemberContactDetailsActivity activity,
            List list) {
        // Stores the phones that bindPhoneViews iterates over. They must be ContactPhone objects.
        return activity.phones = list;
    }

    /**
     * 解析联系人地址列表
     */
    public static List<ContactAddress> parseAddresses(String resultData)
            throws JSONException {
        // Each array element is read as a string and wrapped separately, and the server order is
        // kept. "[]" gives an empty list, while text that is not a JSON array throws JSONException
        // before any element is read.
        List<ContactAddress> list = new ArrayList<ContactAddress>();
        JSONArray array = new JSONArray(resultData);
        for (int i = 0; i < array.length(); i++) {
            JsonWrapper json = new JsonWrapper(array.optString(i));
            String addressId = json.getString("addressId");
            String addressTagId = json.getString("addressTagId");
            String detailDisplay = json.getString("detailDisplay");
            String detailedAddress = json.getString("detailedAddress");
            String addressTagName = json.getString("addressTagName");
            ContactAddress contactAddress = new ContactAddress();
            contactAddress.setAddressId(addressId);
            contactAddress.setTagId(addressTagId);
            contactAddress.setLabelName(addressTagName);
            // detailDisplay becomes the short address and detailedAddress the long one.
            // bindAddressViews later joins the two.
            contactAddress.setSimpleAddress(detailDisplay);
            contactAddress.setDetailedAddress(detailedAddress);
            list.add(contactAddress);
        }
        return list;
    }

    /**
     * 刷新联系人详细信息显示的控件
     */
    private void refreshViews() {
        // 绑定联系人的头像、名称和联系人类型
        bindContactHeader();
        // 绑定Phone控件
        bindPhoneViews();
        // 绑定Address控件
        bindAddressViews();
        // 绑定Group控件
        bindGroupText();
    }

    /**
     * 解析联系人标签分组列表
     */
    public static List<ContactGroup> parseGroups(String resultData)
            throws JSONException {
        // Expects a JSON array of objects carrying "groupId" and "tagName". An empty array gives
        // an empty list, which bindGroupText shows as "".
        List<ContactGroup> list = new ArrayList<ContactGroup>();
        JSONArray array = new JSONArray(resultData);
        for (int i = 0; i < array.length(); i++) {
            JsonWrapper json = new JsonWrapper(array.optString(i));
            String groupId = json.getString("groupId");
            String groupName = json.getString("tagName");
            ContactGroup contactGroup = new ContactGroup();
            contactGroup.setGroupId(groupId);
            contactGroup.setName(groupName);
            list.add(contactGroup);
        }
        return list;
    }

    /**
     * 刷新Activity
     */
    public static void refreshActivity(
            MemberContactDetailsActivity activity) {
        // Redraws from the current fields, so the four set methods must have run beforehand or the
        // bind methods dereference null.
        activity.refreshViews();
    }

    /**
     * 设置联系人标签分组列表
     */
    public static List setGroupList(MemberContactDetailsActivity activity,
            List list) {
        // Stores the groups that bindGroupText joins into the group label.
        return activity.groups = list;
    }

    /**
     * 解析联系人电话号码列表
     */
    public static List<ContactPhone> parsePhones(String resultData)
            throws JSONException {
        // Field mapping: "custom_name" is stored as the number and "comm_code" as the label. The
        // number is what the row shows and what its call and SMS buttons receive.
        List<ContactPhone> list = new ArrayList<ContactPhone>();
        JSONArray array = new JSONArray(resultData);
        for (int i = 0; i < array.length(); i++) {
            JsonWrapper json = new JsonWrapper(array.optString(i));
            String commCode = json.getString("comm_code");
            String phoneId = json.getString("id");
            String customName = json.getString("custom_name");
            ContactPhone contactPhone = new ContactPhone();
            contactPhone.setId(phoneId);
            contactPhone.setNumber(customName);
            contactPhone.setLabelName(commCode);
            list.add(contactPhone);
        }
        return list;
    }

    /**
     * 创建联系人详情对话框，显示联系人地址列表
     * 
     * @param addresses
     *            联系人地址列表
     */
    private void showAddressDialog(List<ContactAddress> addresses) {
        // Builds the address-picker dialog with the addresses list as its data. Selecting an item
        // is handled by AddressItemClickListener, which is given the same list and the dialog.
        Dialog dialog = new Dialog(this, R.style.ContactListDialogStyle);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // With TOP gravity, y is an offset in pixels from the top of the screen. attr is the
        // object returned by getAttributes, so setAttributes applies both the gravity and the
        // offset.
        attr.y = 300;
        window.setAttributes(attr);
        dialog.setContentView(R.layout.contact_list_dialog);
        ListView listView = (ListView) dialog
                .findViewById(R.id.contactlist_listview);
        listView.setAdapter(new AddressListAdapter(this, addresses));
        listView.setOnItemClickListener(new AddressItemClickListener(this,
                addresses, dialog));
        dialog.show();
    }

    /**
     * 绑定联系人头像、名称和联系人类型
     */
    private void bindContactHeader() {
        // The loading and error drawables set in initData appear while the URL loads or if it
        // fails.
        imageLoader.displayImage(avatarView, contact.getAvatarUrl());
        nameText.setText(contact.getName());
        // The badge is only ever set to visible here. Nothing in this class hides it again on a
        // later refresh.
        if (contact.getMemberType() > 0) {
            badgeImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 返回Activity的Context
     */
    public static Context getHostContext(
            MemberContactDetailsActivity contactDetailsActivity) {
        // Exposes the context field inherited from BaseActivity to other classes.
        return contactDetailsActivity.context;
    }

    /**
     * 绑定Phone控件
     */
    private void bindPhoneViews() {
        // Clearing first keeps a reload, for example after editing, from adding duplicate phone
        // rows.
        phoneContainer.removeAllViews();
        for (int i = 0; i < phones.size(); i++) {
            ContactPhone phone = phones.get(i);
            // Inflating with a null parent means the row root's layout_* attributes are ignored
            // when it is added to the container.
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
            String defualt = phone.getNumber();
            phoneText.setText(defualt);
            typeText.setText(phone.getLabelName());
            // Each row's call and SMS listeners capture that row's own number string.
            phoneButton.setOnClickListener(new PhoneCallClickListener(this,
                    defualt));
            smsButton
                    .setOnClickListener(new PhoneSmsClickListener(this, defualt));
            phoneContainer.addView(phoneLayout);
        }
    }

    /**
     * 绑定Address控件
     */
    private void bindAddressViews() {
        // Clears the container for the same reason as the phone rows, so refreshes replace rows
        // instead of appending them.
        addressContainer.removeAllViews();
        for (int i = 0; i < addresses.size(); i++) {
            ContactAddress address = addresses.get(i);
            LinearLayout addressLayout = (LinearLayout) inflater.inflate(
                    R.layout.contact_address_item, null);
            TextView type = (TextView) addressLayout
                    .findViewById(R.id.contact_info_commtype_text);
            TextView address1 = (TextView) addressLayout
                    .findViewById(R.id.contact_info_imsg_img);
            // The two parts are joined with no separator. For example, "District A" and "Room 5"
            // display as "District ARoom 5".
            address1.setText(address.getSimpleAddress()
                    + address.getDetailedAddress());
            type.setText(address.getLabelName());
            addressContainer.addView(addressLayout);
        }
    }

    /**
     * 绑定Group控件
     */
    private void bindGroupText() {
        // Joins the names with commas and no trailing comma. For example, Family and Work give
        // "Family,Work", and an empty list gives "". A null name is appended as the text "null".
        StringBuffer groupName = new StringBuffer();
        for (int i = 0; i < groups.size(); i++) {
            groupName.append(groups.get(i).getName());
            if (i != groups.size() - 1) {
                groupName.append(",");
            }
        }
        if (!TextUtils.isEmpty(groupName)) {
            groupText.setText(groupName.toString());
        } else {
            groupText.setText("");
        }
    }

    /**
     * 初始化Activity的数据
     */
    @Override
    protected void initData() {
        setTitle("联系人详情");
        setRightText("编辑");
        setBackVisibility(View.VISIBLE);
        // The "Edit" text is always set, but the right-hand layout becomes visible only when the
        // "hideEdit" extra is absent or false.
        boolean hideEdit = getIntent().getBooleanExtra("hideEdit", false);
        if (!hideEdit) {
            setRightLayoutVisibility(View.VISIBLE);
        }
        // Image options and both placeholder drawables are set before any call to displayImage.
        imageLoader = AvatarLoader.getInstance(this);
        imageLoader.setOptions(new ContactFormOptions());
        imageLoader.setLoadingImage(R.drawable.contactdetails_headicon);
        imageLoader.setErrorImage(R.drawable.contactdetails_headicon);
        inflater = LayoutInflater.from(this);
        userId = AccountHelper.getUserId(this);
        contactId = getIntent().getStringExtra("cid");
        // When "cid" is missing or empty, no request is made. The fields stay null and the views
        // keep their layout contents.
        if (contactId != null && !contactId.equals("")) {
            requestContactDetail(userId, contactId);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("delete.MemberContactDetailsActivity.now");
        // The maximum priority only affects ordering when the broadcast is sent as an ordered
        // broadcast.
        filter.setPriority(Integer.MAX_VALUE);
        deleteReceiver = new DeleteContactReceiver(this, null);
        registerReceiver(deleteReceiver, filter);

    }

    /**
     * 初始化Activity的界面
     */
    @Override
    protected void initView() {
        // Both buttons route to this activity's onClick. Back and the top-right action come
        // through the same method by their ids.
        setContentView(R.layout.contact_phonebook_detail);
        avatarView = (ImageView) findViewById(R.id.contact_info_icon_img);
        nameText = (TextView) findViewById(R.id.contact_info_name_text);
        badgeImage = (ImageView) findViewById(R.id.contact_info_sign_img);
        phoneContainer = (LinearLayout) findViewById(R.id.contact_phone_container);
        addressContainer = (LinearLayout) findViewById(R.id.contact_address_container);
        groupText = (TextView) findViewById(R.id.contact_info_group_text);
        addressButton = (Button) findViewById(R.id.contact_info_address_button);
        addressButton.setOnClickListener(this);
        inviteButton = (Button) findViewById(R.id.contact_info_invitation_button);
        inviteButton.setOnClickListener(this);
    }

    /**
     * ActivityResult传值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 triggers a reload. The reload reuses the userId and contactId stored
        // in initData.
        if (resultCode == 1) {
            requestContactDetail(userId, contactId);
        }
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
                // A static flag from NetworkReceiver decides whether the edit screen may open.
                // While offline, only a toast is shown.
                if (NetworkReceiver.noConnectivity) {
                    ToastHelper.showUnavailableToast(context);
                } else {
                    // Clicks are disabled before the edit screen starts, which blocks a second
                    // launch. onResume enables them again. The edit screen receives the contact id
                    // and the type "edit", and its result arrives in onActivityResult.
                    setClickEnabled(false);
                    Intent intent = new Intent(this,
                            AddMemberContactsActivity.class);
                    intent.putExtra("cid", contactId);
                    intent.putExtra("type", "edit");
                    startActivityForResultAnimated(this, intent, 0);
                }
                break;
            case R.id.contact_info_address_button:
                // addresses stays null until setAddressList runs, so the button does nothing
                // before the details arrive or when there are no addresses.
                if (addresses != null && addresses.size() > 0) {
                    showAddressDialog(addresses);
                }
                break;
            case R.id.contact_info_invitation_button:
                // Shows the literal text "btn_invitation" as the toast.
                ToastHelper.show(context, "btn_invitation");
                break;
        }
    }

    /**
     * Activity恢复运行状态时的处理
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the clicks that were disabled when the edit screen was launched.
        setClickEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver before the superclass teardown, matching the registration in
        // initData.
        unregisterReceiver(deleteReceiver);
        super.onDestroy();
    }
}
