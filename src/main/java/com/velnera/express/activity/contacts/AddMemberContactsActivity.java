/*
 * Runs one contact form in three modes, chosen by the "type" intent extra: creating a contact,
 * editing one loaded from the server, or adding one prefilled from a phone-book entry. Phone and
 * address rows are inflated into two containers, and each row keeps its PhoneRowHolder or
 * AddressRowHolder in the view tag; the loops skip each container's last child, and new rows are
 * inserted just before it. Label, address, group, camera, gallery and crop screens report back
 * through onActivityResult, which updates row holders, the group strings or the avatar bitmap. On
 * save, the form is read back into a ContactModel and lists, checked and turned into JSON by
 * buildContactJson, then sent through ContactApi. Helper listener and callback classes reach
 * private state through the public static accessors.
 */
package com.velnera.express.activity.contacts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnera.express.R;
import com.velnera.express.activity.BaseActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NameTextWatcher;
import unnamed.PhoneAddTextWatcher;
import unnamed.PhoneAddClickListener;
import unnamed.PhoneAddDeleteListener;
import unnamed.AvatarPopupClickListener;
import unnamed.AddressAvatarListener;
import unnamed.AddressEditListener;
import unnamed.AddressDeleteListener;
import unnamed.AvatarUploadCallback;
import unnamed.MemberUpdateCallback;
import unnamed.ContactDeleteCallback;
import unnamed.PhoneRowTextWatcher;
import unnamed.ContactCreateCallback;
import unnamed.PhoneRowEditListener;
import unnamed.PhoneRowDeleteListener;
import unnamed.AddressRowAvatarListener;
import unnamed.AddressRowEditListener;
import unnamed.AddressRowDeleteListener;
import unnamed.PhoneRowFillListener;
import unnamed.PhoneRowRemoveListener;
import unnamed.AddressRowHolder;
import unnamed.PhoneRowHolder;
import unnamed.ContactApi;
import unnamed.PhoneContactInfo;
import unnamed.ContactFormOptions;
import unnamed.AvatarLoader;
import unnamed.AccountHelper;
import unnamed.ToastHelper;
import unnamed.BitmapUtils;
import unnamed.VersionUtil;
import unnamed.ConfirmDialog;
import unnamed.AvatarPopupWindow;
import unnamed.ContactLabelHelper;
import unnamed.ContactAddress;
import unnamed.ContactGroup;
import unnamed.LabelResult;
import unnamed.ContactModel;
import unnamed.ContactPhone;

/**
 * 联系人表单（新增/编辑共用）
 * 编辑模式：加载已有数据，显示删除按钮，"完成"按钮保存修改
 * 新增模式：手动新建联系人
 * 从电话簿模式：预填姓名和手机号
 */
public class AddMemberContactsActivity extends BaseActivity {

    // ==================== 常量 ====================
    private static final int REQUEST_CODE_CAMERA = 1;
    /**
     * Request codes tell onActivityResult which started screen is answering. The label and address
     * codes are public, so code outside this class can use them too.
     */
    private static final int REQUEST_CODE_GALLERY = 2;
    private static final int REQUEST_CODE_CROP = 3;
    public static final int REQUEST_CODE_LABEL = 4;
    public static final int REQUEST_CODE_ADDRESS = 5;
    private static final int REQUEST_CODE_GROUP = 6;

    /**
     * Passed as both outputX and outputY to the crop screen, and the aspect ratio is 1:1, so a
     * cropped avatar is requested at 120 by 120 pixels.
     */
    private static final int AVATAR_SIZE = 120;
    /**
     * Compared with resultCode when the label screen returns no data: 0 means the phone rows need
     * their labels refreshed.
     */
    private static final int LABEL_TYPE_PHONE = 0;
    /**
     * Sent as "openType" to the address picker. When the label screen returns no data, a
     * resultCode of 1 means the address rows need their labels refreshed.
     */
    private static final int ADDRESS_TYPE_EXISTING = 1;

    // ==================== 模式标识 ====================
    private String mode;            // add / edit / addFromPhone
    /**
     * A null or empty value makes submitNewContact return without sending anything.
     */
    private String userId;          // 当前登录用户ID
    /**
     * Read from the "cid" extra in edit mode only, so it stays null in the other two modes.
     * Deleting and updating use it.
     */
    private String contactId;       // 编辑模式下的联系人ID

    // ==================== View 缓存 ====================
    private EditText nameEdit;
    private ImageView avatarView;
    private LinearLayout addPhoneLayout;
    private LinearLayout selectGroupLayout;     // "选择分组" 按钮
    private LinearLayout groupLayout;           // 分组显示区域
    private TextView groupNameText;             // 分组名称
    private LinearLayout selectAddressLayout;   // "选择地址" 按钮
    /**
     * Phone rows are inserted at getChildCount() - 1, which keeps the container's last child at
     * the end. Every loop over this container stops before that last child.
     */
    private LinearLayout phoneContainer;
    /**
     * Follows the same layout as phoneContainer: address rows go before the last child, and the
     * loops skip that child.
     */
    private LinearLayout addressContainer;
    private Button deleteButton;                // 删除按钮

    // ==================== 运行时状态 ====================
    private PhoneRowHolder currentPhoneRow;
    /**
     * Set through setCurrentAddressRow. fillAddressRow finds the row to update by identity with
     * this holder, and a label result for an address is written into it.
     */
    private AddressRowHolder currentAddressRow;
    /**
     * One dialog field serves both the discard prompt and the delete prompt. deleteConfirmed
     * records which of the two is showing, so the shared "sure" button knows what to do.
     */
    private ConfirmDialog dialog;
    private AvatarPopupWindow avatarPopup;
    /**
     * Only created in edit mode. fillBasicInfo uses it only when the mode is not "add".
     */
    private AvatarLoader avatarLoader;

    /**
     * Only the path is built in initData, from a timestamped name on external storage. The camera
     * writes into this file, and the avatar popup's listener reads it through getTempPhotoFile.
     */
    private File tempPhotoFile;
    /**
     * Null until a crop result arrives. While it is non-null, hasUnsavedChanges reports a change,
     * and the bitmap is streamed with the save request.
     */
    private Bitmap avatarBitmap;

    /**
     * Replaced with a new object on every collectFormData call. collectEditedContact reuses
     * whatever object is already here.
     */
    private ContactModel editedContact;         // 编辑后的联系人数据
    /**
     * Comma-separated ids from the group picker. collectFormData parses each part with
     * Integer.parseInt, so every part must be an integer.
     */
    private String selectedGroupIds = "";       // 分组页返回的 id（逗号分隔）
    /**
     * Holds the picker's "groupId" extra, or the original groups' getGroupId values after
     * fillGroupText runs. The same string is sent as "groupIds" in the JSON and handed back to the
     * group picker.
     */
    private String selectedGroupNames = "";     // 提交用的 groupIds（逗号分隔）
    private boolean deleteConfirmed = false;    // 当前弹窗是否为删除确认

    // ==================== 编辑模式：原始数据 ====================
    private ContactModel originalContact;       // 原始联系人（编辑前的快照）
    /**
     * These three lists and originalContact are set only through the static setters.
     * populateEditForm and the edit checks read them.
     */
    private List<ContactPhone> originalPhones;  // 原始手机号列表
    private List<ContactAddress> originalAddresses;  // 原始地址列表
    private List<ContactGroup> originalGroups;  // 原始分组列表

    // ==================== 当前编辑数据 ====================
    private List<ContactPhone> phones;
    /**
     * Rebuilt from the address rows by collectFormData or collectEditedContact. It is never edited
     * in place.
     */
    private List<ContactAddress> addresses;
    /**
     * Only collectFormData fills this list, and only when selectedGroupIds is not empty.
     */
    private List<ContactGroup> groups;          // 当前选中分组
    /**
     * Created once, when the field is initialised. Each new AvatarPopupWindow receives this same
     * listener.
     */
    private View.OnClickListener popupListener = new AvatarPopupClickListener(this);

    /**
     * These static accessors let other classes read or set private state. Each setter returns the
     * value it just assigned.
     */
    public static LinearLayout getPhoneContainer(AddMemberContactsActivity activity) {
        return activity.phoneContainer;
    }

    public static LinearLayout getAddressContainer(AddMemberContactsActivity activity) {
        return activity.addressContainer;
    }

    /**
     * Records which phone row a label pick belongs to. The REQUEST_CODE_LABEL branch writes the
     * chosen label into this holder.
     */
    public static PhoneRowHolder setCurrentPhoneRow(AddMemberContactsActivity activity, PhoneRowHolder holder) {
        return activity.currentPhoneRow = holder;
    }

    public static AddressRowHolder setCurrentAddressRow(AddMemberContactsActivity activity, AddressRowHolder holder) {
        return activity.currentAddressRow = holder;
    }

    /**
     * This re-reads the whole form each time, because updateSaveButtonState calls collectFormData.
     */
    public static void invokeUpdateSaveButtonState(AddMemberContactsActivity activity) {
        activity.updateSaveButtonState();
    }

    public static File getTempPhotoFile(AddMemberContactsActivity activity) {
        return activity.tempPhotoFile;
    }

    public static AvatarPopupWindow getAvatarPopup(AddMemberContactsActivity activity) {
        return activity.avatarPopup;
    }

    /**
     * The original contact supplies the avatar URL and name for the edit form. Its id is copied
     * into every phone and address that collectEditedContact builds.
     */
    public static ContactModel setOriginalContact(AddMemberContactsActivity activity, ContactModel contact) {
        return activity.originalContact = contact;
    }

    public static List<ContactPhone> setOriginalPhones(AddMemberContactsActivity activity, List<ContactPhone> phones) {
        return activity.originalPhones = phones;
    }

    public static List<ContactAddress> setOriginalAddresses(AddMemberContactsActivity activity, List<ContactAddress> addresses) {
        return activity.originalAddresses = addresses;
    }

    public static List<ContactGroup> setOriginalGroups(AddMemberContactsActivity activity, List<ContactGroup> groups) {
        return activity.originalGroups = groups;
    }

    /**
     * populateEditForm reads originalContact and all three original lists without null checks, so
     * the four setters must run before this does.
     */
    public static void invokePopulateEditForm(AddMemberContactsActivity activity) {
        activity.populateEditForm();
    }


    /**
     * Converts one character to its pinyin in uppercase without tone marks, keeping only the first
     * reading of a character with several. For example, '张' gives "ZHANG". If the output format is
     * rejected, the exception is printed and "" is returned.
     */
    @SuppressLint("DefaultLocale")
    private String toPinyinInitial(char ch) {
        String pinyin = "";
        try {
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.UPPERCASE);   // 大写
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE); // 不带声调
            format.setVCharType(HanyuPinyinVCharType.WITH_V);     // v代替ü
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(ch, format);
            pinyin = pinyins[0];  // 取第一个多音字读音
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return pinyin;
    }

    /**
     * Returns "" for a null or empty name. A name starting with a common CJK ideograph gets the
     * first letter of its pinyin, and a name starting with a Latin letter gets that letter in
     * uppercase; any other start returns null. For example, "张三" gives "ZHANG" and then "Z", "bob"
     * gives "B", and "3rd" gives null.
     */
    @SuppressLint("DefaultLocale")
    private String getNameInitial(String name) {
        String initial = "";
        if (name != null && !name.equals("")) {
            String firstChar = name.substring(0, 1);
            // Only chars[0] is used. It holds the same character as firstChar.
            char[] chars = name.toCharArray();
            initial = null;
            if (firstChar.matches("[\\u4e00-\\u9fa5]")) {  // 中文
                initial = toPinyinInitial(chars[0]).substring(0, 1);
            } else if (firstChar.matches("[a-zA-Z]")) {     // 英文
                initial = firstChar.toUpperCase();
            }
        }
        return initial;
    }

    /**
     * Uses deleteButton and nameEdit, which initView sets, so initView must run first. Any "type"
     * value other than the three modes sets no title or right text.
     */
    @Override
    protected void initData() {
        // The name comes from the current time, so each new activity instance gets its own capture
        // path.
        tempPhotoFile = new File(android.os.Environment.getExternalStorageDirectory(),
                createPhotoFileName());
        mode = getIntent().getStringExtra("type");
        userId = AccountHelper.getUserId(this);

        // In add mode, the save action starts in the default (inactive) text colour.
        if (mode.equals("add")) {
            setTitle("新增联系人");
            setRightText("保存");
            setRightTextColor(getResources().getColor(R.color.action_def_text));
        } else if (mode.equals("edit")) {
            setTitle("编辑联系人");
            deleteButton.setVisibility(View.VISIBLE);
            setRightText("完成");
            avatarLoader = AvatarLoader.getInstance(this);
            avatarLoader.setOptions(new ContactFormOptions());
            contactId = getIntent().getStringExtra("cid");
            // Despite its name, createContact only fetches the contact's details through
            // getContactMsg.
            createContact(userId, contactId);
        } else if (mode.equals("addFromPhone")) {
            setTitle("编辑联系人");
            setRightText("保存");
            setRightTextColor(getResources().getColor(R.color.action_def_text));
            setRightEnabled(false);
            loadContactFromIntent();
        }

        setBackVisibility(View.VISIBLE);
        setRightLayoutVisibility(View.VISIBLE);
        // This watcher is added after loadContactFromIntent has run, so it does not see the
        // prefilled name set in addFromPhone mode.
        nameEdit.addTextChangedListener(new NameTextWatcher(this));
    }

    @Override
    protected void initView() {
        // Each view reference is looked up once here and cached in a field.
        setContentView(R.layout.activity_contacts);
        nameEdit = (EditText) findViewById(R.id.et_contacts_add_name);
        avatarView = (ImageView) findViewById(R.id.iv_contacts_add_logo);
        addPhoneLayout = (LinearLayout) findViewById(R.id.layout_contacts_add_more_number);
        selectGroupLayout = (LinearLayout) findViewById(R.id.layout_contacts_add_group);
        groupLayout = (LinearLayout) findViewById(R.id.layout_contacts_add_show_group);
        groupNameText = (TextView) findViewById(R.id.tv_contacts_add_show_group);
        selectAddressLayout = (LinearLayout) findViewById(R.id.layout_contacts_add_more_address);
        phoneContainer = (LinearLayout) findViewById(R.id.layout_contacts_add_show_more_number);
        addressContainer = (LinearLayout) findViewById(R.id.layout_contacts_add_show_more_address);
        deleteButton = (Button) findViewById(R.id.btn_contacts_add_delete);

        // The activity listens for clicks on all five views, and onClick tells them apart by view
        // id.
        avatarView.setOnClickListener(this);
        addPhoneLayout.setOnClickListener(this);
        selectGroupLayout.setOnClickListener(this);
        selectAddressLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each case returns early on missing data. A result whose request code matches no case is
        // ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // The camera writes into tempPhotoFile. A cancelled capture, or a missing or empty
                // file, is ignored, so an earlier photo is not cropped again.
                if (resultCode == RESULT_OK && tempPhotoFile.length() > 0) {
                    cropImage(Uri.fromFile(tempPhotoFile), AVATAR_SIZE);
                }
                break;
            // The gallery's chosen image URI is cropped to the same square size as a camera photo.
            case REQUEST_CODE_GALLERY:
                if (data != null) {
                    cropImage(data.getData(), AVATAR_SIZE);
                }
                break;
            // A crop result counts as an edit, so the save action is enabled before the new avatar
            // is shown.
            case REQUEST_CODE_CROP:
                if (data != null) {
                    setRightTextColor(getResources().getColor(R.color.actionbar_text));
                    setRightEnabled(true);
                    showCroppedAvatar(data);
                }
                break;
            // A LabelResult of type 0 belongs to the current phone row, and any other type to the
            // current address row. Its id is stored as both the row's label type and its id.
            case REQUEST_CODE_LABEL:
                if (data != null) {
                    LabelResult result = (LabelResult) data.getSerializableExtra("label");
                    if (result.getType() == 0) {
                        if (currentPhoneRow != null) {
                            PhoneRowHolder.getLabelView(currentPhoneRow).setText(result.getLabelName());
                            PhoneRowHolder.setLabelType(currentPhoneRow, result.getId());
                            PhoneRowHolder.setId(currentPhoneRow, result.getId());
                            PhoneRowHolder.setTagId(currentPhoneRow, result.getTagId());
                        }
                    } else {
                        if (currentAddressRow != null) {
                            AddressRowHolder.getLabelView(currentAddressRow).setText(result.getLabelName());
                            AddressRowHolder.setLabelType(currentAddressRow, result.getId());
                            AddressRowHolder.setId(currentAddressRow, result.getId());
                            AddressRowHolder.setTagId(currentAddressRow, result.getTagId());
                        }
                    }
                } else {
                    // 标签被删除，恢复默认
                    ContactLabelHelper labelHelper = new ContactLabelHelper(context);
                    if (resultCode == LABEL_TYPE_PHONE) {
                        // Runs to getChildCount() - 1 because the last child holds no row holder.
                        for (int i = 0; i < phoneContainer.getChildCount() - 1; i++) {
                            PhoneRowHolder holder = (PhoneRowHolder) phoneContainer.getChildAt(i).getTag();
                            String labelText = labelHelper.getLabelName(PhoneRowHolder.getLabelType(holder) + "");
                            if (TextUtils.isEmpty(labelText)) {
                                PhoneRowHolder.setTagId(holder, null);
                                PhoneRowHolder.setLabelType(holder, 1);
                                PhoneRowHolder.getLabelView(holder).setText("住宅");
                            } else {
                                PhoneRowHolder.getLabelView(holder).setText(labelText.trim());
                            }
                        }
                    } else if (resultCode == ADDRESS_TYPE_EXISTING) {
                        for (int i = 0; i < addressContainer.getChildCount() - 1; i++) {
                            AddressRowHolder holder = (AddressRowHolder) addressContainer.getChildAt(i).getTag();
                            String labelText = labelHelper.getLabelName(AddressRowHolder.getLabelType(holder) + "");
                            if (TextUtils.isEmpty(labelText)) {
                                AddressRowHolder.setTagId(holder, null);
                                AddressRowHolder.setLabelType(holder, 1);
                                AddressRowHolder.getLabelView(holder).setText("住宅");
                            } else {
                                AddressRowHolder.getLabelView(holder).setText(labelText.trim());
                            }
                        }
                    }
                }
                break;
            // fillAddressRow uses the picker's resultCode to choose between adding a row (1) and
            // updating the current row. The save state is then re-checked, because an address row
            // may now exist.
            case REQUEST_CODE_ADDRESS:
                if (data != null) {
                    String addressId = data.getStringExtra("id");
                    String simpleAddr = data.getStringExtra("address");
                    String detailAddr = data.getStringExtra("streetName");
                    fillAddressRow(addressId, simpleAddr, detailAddr, resultCode);
                    updateSaveButtonState();
                }
                break;
            // A null "id" means the picker cleared every group. Both strings are reset to "" then,
            // so collectFormData builds no groups.
            case REQUEST_CODE_GROUP:
                if (data != null) {
                    selectedGroupIds = data.getStringExtra("id");
                    selectedGroupNames = data.getStringExtra("groupId");
                    String groupName = data.getStringExtra("groupName");
                    if (selectedGroupIds != null) {
                        groupLayout.setVisibility(View.VISIBLE);
                        // The save action is enabled only when the shown group name differs from
                        // the newly returned one.
                        if (!groupNameText.getText().equals(groupName)) {
                            setRightTextColor(getResources().getColor(R.color.actionbar_text));
                            setRightEnabled(true);
                        }
                        groupNameText.setText(groupName);
                    } else {
                        groupLayout.setVisibility(View.GONE);
                        groupNameText.setText("");
                        selectedGroupIds = "";
                        selectedGroupNames = "";
                    }
                }
                break;
        }
    }

    /**
     * One handler covers the toolbar, the form controls, and both buttons of ConfirmDialog,
     * because the activity is passed to the dialog as its listener.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.top_bar_right:
                // Disabled before submitting, so a second tap cannot start another request while
                // this one is running. A JSONException from building the data is only printed.
                setRightEnabled(false);
                try {
                    if (mode.equals("add") || mode.equals("addFromPhone")) {
                        submitNewContact();
                    } else {
                        submitEdit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // The toolbar back button follows the same path as the hardware back key in onKeyDown.
            case R.id.top_bar_back:
                if (hasUnsavedChanges()) {
                    showConfirmDialog();
                } else {
                    finish();
                }
                break;
            case R.id.iv_contacts_add_logo:
                // The keyboard is hidden first, then a new popup is created on each tap and
                // anchored at the bottom centre of the screen.
                VersionUtil.hideKeyboard(this);
                avatarPopup = new AvatarPopupWindow(this, popupListener);
                avatarPopup.showAtLocation((View) this.findViewById(R.id.iv_contacts_add_logo),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.layout_contacts_add_more_number:
                // Builds an empty phone row. Its delete view gets a listener that receives the
                // row, its label view one that receives the holder, and its number field a
                // watcher.
                LinearLayout phoneRow = (LinearLayout) LayoutInflater.from(this)
                        .inflate(R.layout.item_contacts_add_phone, null);
                PhoneRowHolder holder = new PhoneRowHolder(this, null);
                PhoneRowHolder.setDeleteView(holder, (ImageView) phoneRow.findViewById(R.id.img_contacts_add_delete));
                PhoneRowHolder.setLabelView(holder, (TextView) phoneRow.findViewById(R.id.tv_contacts_add_label));
                PhoneRowHolder.setNumberEdit(holder, (EditText) phoneRow.findViewById(R.id.et_contacts_add_phone));
                PhoneRowHolder.getNumberEdit(holder).addTextChangedListener(new PhoneAddTextWatcher(this));
                PhoneRowHolder.getDeleteView(holder).setOnClickListener(new PhoneAddClickListener(this, phoneRow));
                PhoneRowHolder.getLabelView(holder).setOnClickListener(new PhoneAddDeleteListener(this, holder));
                phoneRow.setTag(holder);
                // Inserting at getChildCount() - 1 keeps the container's last child at the end.
                phoneContainer.addView(phoneRow, phoneContainer.getChildCount() - 1);
                break;
            case R.id.layout_contacts_add_more_address:
                Intent addressIntent = new Intent(this, SelectContactsAddressActivity.class);
                // openType 1 is sent. The picker's result comes back through REQUEST_CODE_ADDRESS.
                addressIntent.putExtra("openType", ADDRESS_TYPE_EXISTING);
                startActivityForResultAnimated(this, addressIntent, REQUEST_CODE_ADDRESS);
                break;
            case R.id.layout_contacts_add_group:
                Intent groupIntent = new Intent(this, MemberContactsGroupListActivity.class);
                // The current group ids string is passed to the picker under "groupId".
                groupIntent.putExtra("groupId", selectedGroupNames);
                startActivityForResultAnimated(this, groupIntent, REQUEST_CODE_GROUP);
                break;
            // 删除联系人（弹出确认框）
            case R.id.btn_contacts_add_delete:
                dialog = new ConfirmDialog(this, R.style.dm_dialog, this);
                dialog.setMessage("你是否确认删除该联系人");
                dialog.show();
                // Setting the flag means the dialog's "sure" button will delete the contact
                // instead of discarding the edits.
                deleteConfirmed = true;
                break;
            case R.id.dialog_btn_cancel:
                dialog.dismiss();
                break;
            case R.id.dialog_btn_sure:
                // The dialog closes first, then the flag chooses between deleting the contact and
                // leaving without saving.
                dialog.dismiss();
                if(deleteConfirmed) {
                    deleteContact(userId, contactId);
                }else{
                    finish();
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every other key goes to the superclass.
        switch (keyCode) {
            // Back is handled like the toolbar back button, and the key event ends here.
            case KeyEvent.KEYCODE_BACK:
                if (hasUnsavedChanges()) {
                    showConfirmDialog();
                } else {
                    finish();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ==================== 核心方法 ====================

    /**
     * 判断表单是否有未保存的修改
     * 按顺序比较：头像 → 姓名 → 手机号 → 地址 → 分组
     *
     * @return true=有未保存修改，false=无修改
     */
    private boolean hasUnsavedChanges() {
        // 将当前表单数据收集到 editedContact / phones / addresses / groups 中
        collectFormData();

        // In add mode, any avatar, name, phone, address or shown group name counts as unsaved
        // content.
        if (mode.equals("add")) {
            // 新增模式：只要有任何内容就算有修改
            return avatarBitmap != null
                    || !TextUtils.isEmpty(editedContact.getName())
                    || phones.size() > 0
                    || addresses.size() > 0
                    || !TextUtils.isEmpty(groupNameText.getText());
        }

        // Checks run in order, and the first difference found returns true.
        if (mode.equals("edit")) {
            // 头像：有新选的头像 → 有修改
            if (avatarBitmap != null) {
                Log.i("@@@", "头像");
                return true;
            }

            // 姓名：和原始姓名不一样 → 有修改
            if (originalContact != null && !originalContact.getName().equals(editedContact.getName())) {
                Log.i("@@@", "姓名");
                return true;
            }

            // 手机号：逐个比较(数量不同 或 号码不同)
            if (originalPhones == null || originalPhones.size() != phones.size()) {
                Log.i("@@@", "电话个数不一样");
                return true;
            }
            // Compares position by position, using only the tag id and number, so reordering the
            // same numbers counts as a change.
            for (int i = 0; i < originalPhones.size(); i++) {
                ContactPhone origPhone = originalPhones.get(i);
                ContactPhone currPhone = phones.get(i);
                if (!origPhone.getTagId().equals(currPhone.getTagId())
                        || !origPhone.getNumber().equals(currPhone.getNumber())) {
                    Log.i("@@@", "电话");
                    return true;
                }
            }

            // 地址：逐个比较(数量不同 或 地址内容不同)
            if (originalAddresses == null || originalAddresses.size() != addresses.size()) {
                Log.i("@@@", "地址个数不一样");
                return true;
            }
            // Compares tag id, address id and detailed address. The simple address is not
            // compared.
            for (int i = 0; i < originalAddresses.size(); i++) {
                ContactAddress origAddr = originalAddresses.get(i);
                ContactAddress currAddr = addresses.get(i);
                if (!origAddr.getTagId().equals(currAddr.getTagId())
                        || !origAddr.getAddressId().equals(currAddr.getAddressId())
                        || !origAddr.getDetailedAddress().equals(currAddr.getDetailedAddress())) {
                    Log.i("@@@", "地址");
                    return true;
                }
            }

            // 分组：逐个比较(数量不同 或 分组ID不同)
            // groups stays empty until the group picker returns; selectedGroupNames then still
            // holds the original group ids, and is empty once the picker cleared them.
            if (groups.size() == 0 && !TextUtils.isEmpty(selectedGroupNames)) {
                // Returns false before the group comparison, because groups is only filled after
                // the picker has returned.
                return false;
            }
            // This point is reached once the picker has returned, or when no original group ids
            // were recorded. An empty selection is then compared in count with originalGroups.
            if (originalGroups == null || originalGroups.size() != groups.size()) {
                Log.i("@@@", "标签个数不一样");
                return true;
            }
            // Compares only each group's getGroupId, in list order.
            for (int i = 0; i < originalGroups.size(); i++) {
                ContactGroup origGroup = originalGroups.get(i);
                ContactGroup currGroup = groups.get(i);
                if (!origGroup.getGroupId().equals(currGroup.getGroupId())) {
                    Log.i("@@@", "标签");
                    return true;
                }
            }

            return false;
        }

        // In addFromPhone mode nothing is compared, so back leaves without a prompt.
        if (mode.equals("addFromPhone")) {
        }

        return false;
    }

    /** 显示放弃修改确认弹窗 */
    private void showConfirmDialog() {
        // Clearing the flag makes the dialog's "sure" button mean "discard and finish". No message
        // is set, so the dialog shows whatever it uses by default.
        deleteConfirmed = false;
        dialog = new ConfirmDialog(this, R.style.dm_dialog, this);
        dialog.show();
    }

    /**
     * 编辑模式：收集表单数据并提交保存
     * 1. 把表单当前值封装成 editedContact
     * 2. 调 buildContactJson 生成 JSON 字符串
     * 3. 调 updateMemberContact 发网络请求
     */
    private void submitEdit() throws JSONException {
        // Uses collectEditedContact, not collectFormData, so each phone and address carries its
        // contact id and, for rows with a positive label type, its own id.
        collectEditedContact();

        // originalGroups is passed, but buildContactJson takes the groups from selectedGroupNames
        // instead.
        String json = buildContactJson(editedContact, phones, addresses, originalGroups);

        // A null result means a required field was missing and a toast has already been shown.
        if (json != null) {
            Log.i("@@@", "编辑 json " + json);
            updateMemberContact(userId, editedContact.getId(), json, avatarBitmap);
        }
    }

    /**
     * 新增模式：收集表单数据并保存
     * 1. 把表单当前值封装成 editedContact
     * 2. 调 buildContactJson 生成 JSON 字符串
     * 3. 调 uploadAvatar 网络上传头像 + 数据
     */
    private void submitNewContact() throws JSONException {
        // Returns without a toast when there is no logged-in user id.
        if (userId == null || userId.equals("")) {
            return;
        }

        // Rebuilds editedContact with the creator id, which the new-contact JSON needs as
        // "createUserId".
        collectFormData();

        String json = buildContactJson(editedContact, phones, addresses, groups);

        if (json != null) {
            Log.i("@@@", "新增 json " + json);
            // The JSON and the avatar stream go to ContactApi.addContact in one call.
            uploadAvatar(userId, json, avatarBitmap);
        }
    }

    /**
     * 收集表单数据到成员变量
     * 将 UI 控件的值写入 editedContact / phones / addresses / groups
     */
    private void collectFormData() {
        // 1. 基本信息
        editedContact = new ContactModel();
        // The name is taken as typed, with no trimming.
        editedContact.setName(nameEdit.getText().toString());
        editedContact.setCreateUserId(userId);

        // 2. 手机号（从第1行到倒数第2行，最后1行是添加按钮）
        phones = new ArrayList<>();
        // Stops at the first empty number, so rows after it are dropped even if they are filled.
        // For example, the rows "123", "", "456" give one phone.
        for (int i = 0; i < phoneContainer.getChildCount() - 1; i++) {
            PhoneRowHolder holder = (PhoneRowHolder) phoneContainer.getChildAt(i).getTag();
            String inputNumber = PhoneRowHolder.getNumberEdit(holder).getText().toString();
            if (TextUtils.isEmpty(inputNumber)) {
                break;  // 遇到空号码即停止收集
            }
            ContactPhone phone = new ContactPhone();
            phone.setLabelType(PhoneRowHolder.getLabelType(holder));
            // An empty tag id is replaced by a fixed default tag id before it is stored.
            phone.setTagId(TextUtils.isEmpty(PhoneRowHolder.getTagId(holder)) ? "14186061385696256" : PhoneRowHolder.getTagId(holder));
            phone.setNumber(inputNumber);
            phones.add(phone);
        }

        // 3. 地址
        addresses = new ArrayList<>();
        // Every address row is collected. Address rows have no emptiness check.
        for (int i = 0; i < addressContainer.getChildCount() - 1; i++) {
            AddressRowHolder holder = (AddressRowHolder) addressContainer.getChildAt(i).getTag();
            ContactAddress addr = new ContactAddress();
            addr.setLabelType(AddressRowHolder.getLabelType(holder));
            addr.setTagId(TextUtils.isEmpty(AddressRowHolder.getTagId(holder)) ? "14186061385696256" : AddressRowHolder.getTagId(holder));
            addr.setAddressId(AddressRowHolder.getAddressId(holder));
            addr.setSimpleAddress(AddressRowHolder.getSimpleAddress(holder));
            addr.setDetailedAddress(AddressRowHolder.getDetailedAddress(holder));
            addresses.add(addr);
        }

        // 4. 分组（逗号分隔转列表）
        groups = new ArrayList<>();
        // The two strings are split on commas and paired by position, so they must have the same
        // number of parts. For example, ids "3,7" with group ids "a,b" give the groups (3, "a")
        // and (7, "b").
        if (!TextUtils.isEmpty(selectedGroupIds)) {
            List<String> groupIdList = Arrays.asList(selectedGroupIds.split(","));
            List<String> groupNameList = Arrays.asList(selectedGroupNames.split(","));
            for (int i = 0; i < groupIdList.size(); i++) {
                ContactGroup g = new ContactGroup();
                g.setId(Integer.parseInt(groupIdList.get(i)));
                g.setGroupId(groupNameList.get(i));
                groups.add(g);
            }
        }
    }

    /**
     * 编辑模式：从当前表单收集编辑后的联系人数据
     */
    private void collectEditedContact() {
        // Only the id and name are set here. Fields such as the creator id keep whatever an
        // earlier collectFormData call stored.
        if (editedContact == null) {
            editedContact = new ContactModel();
        }
        editedContact.setId(contactId);
        editedContact.setName(nameEdit.getText().toString());

        // 收集手机号（从第1行到倒数第2行）
        phones = new ArrayList<>();
        for (int i = 0; i < phoneContainer.getChildCount() - 1; i++) {
            PhoneRowHolder holder = (PhoneRowHolder) phoneContainer.getChildAt(i).getTag();
            ContactPhone phone = new ContactPhone();
            // Only rows with a positive label type copy their id into the phone. Both branches
            // read originalContact.getId(), so originalContact must be set before an edit is
            // submitted. A row with an empty number is not sent.
            if (TextUtils.isEmpty(PhoneRowHolder.getNumberEdit(holder).getText())) {
                continue;
            }
            // A row with a positive label type also sends its own id. Otherwise the phone is sent
            // without an id.
            if (PhoneRowHolder.getLabelType(holder) > 0) {
                phone.setId(PhoneRowHolder.getId(holder));
                phone.setContactId(originalContact.getId());
                phone.setLabelType(PhoneRowHolder.getLabelType(holder));
                phone.setTagId(TextUtils.isEmpty(PhoneRowHolder.getTagId(holder)) ? "14186061385696256" : PhoneRowHolder.getTagId(holder));
                phone.setNumber(PhoneRowHolder.getNumberEdit(holder).getText().toString());
            } else {
                phone.setContactId(originalContact.getId());
                phone.setLabelType(PhoneRowHolder.getLabelType(holder));
                phone.setTagId(TextUtils.isEmpty(PhoneRowHolder.getTagId(holder)) ? "14186061385696256" : PhoneRowHolder.getTagId(holder));
                phone.setNumber(PhoneRowHolder.getNumberEdit(holder).getText().toString());
            }
            phones.add(phone);
        }

        // 收集地址（从第1行到倒数第2行）
        addresses = new ArrayList<>();
        // Unlike phones, address rows are never skipped. The same positive-label-type rule decides
        // whether the row id is sent.
        for (int i = 0; i < addressContainer.getChildCount() - 1; i++) {
            AddressRowHolder holder = (AddressRowHolder) addressContainer.getChildAt(i).getTag();
            ContactAddress addr = new ContactAddress();
            if (AddressRowHolder.getLabelType(holder) > 0) {
                addr.setId(AddressRowHolder.getId(holder));
                addr.setContactId(originalContact.getId());
                addr.setLabelType(AddressRowHolder.getLabelType(holder));
                addr.setAddressId(AddressRowHolder.getAddressId(holder));
                addr.setTagId(TextUtils.isEmpty(AddressRowHolder.getTagId(holder)) ? "14186061385696256" : AddressRowHolder.getTagId(holder));
                addr.setSimpleAddress(AddressRowHolder.getSimpleAddress(holder));
                addr.setDetailedAddress(AddressRowHolder.getDetailedAddress(holder));
            } else {
                addr.setContactId(originalContact.getId());
                addr.setLabelType(AddressRowHolder.getLabelType(holder));
                addr.setAddressId(AddressRowHolder.getAddressId(holder));
                addr.setTagId(TextUtils.isEmpty(AddressRowHolder.getTagId(holder)) ? "14186061385696256" : AddressRowHolder.getTagId(holder));
                addr.setSimpleAddress(AddressRowHolder.getSimpleAddress(holder));
                addr.setDetailedAddress(AddressRowHolder.getDetailedAddress(holder));
            }
            addresses.add(addr);
        }
    }

    // ==================== 数据构建 ====================

    /**
     * 构建联系人保存用的 JSON 字符串
     *
     * @param contact       联系人基本信息
     * @param phones        手机号列表
     * @param addresses     地址列表
     * @param selectedGroups 分组列表（未使用，分组取 selectedGroupNames）
     * @return JSON字符串，校验失败返回 null
     */
    private String buildContactJson(ContactModel contact, List<ContactPhone> phones,
            List<ContactAddress> addresses, List<ContactGroup> selectedGroups) {
        // Plain maps are wrapped into JSONObject at the end. HashMap ordering means the key order
        // in the output is not fixed.
        Map<String, Object> jsonMap = new HashMap<>();
        List<JSONObject> phoneJsonList = new ArrayList<>();
        List<JSONObject> addressJsonList = new ArrayList<>();

        String contactName = contact.getName();

        // 校验必填项
        if (contactName == null || contactName.equals("")) {
            ToastHelper.show(context, "姓名不能为空");
            return null;
        }
        if (phones == null || phones.size() == 0) {
            ToastHelper.show(context, "电话不能为空");
            return null;
        }

        // 构建手机号 JSON 列表
        for (int i = 0; i < phones.size(); i++) {
            // Every phone is sent with isDefault "0". Which phone is the default is sent
            // separately, as the top-level defaultPhone.
            Map<String, String> phoneMap = new HashMap<>();
            phoneMap.put("num", phones.get(i).getNumber());
            phoneMap.put("tagId", phones.get(i).getTagId());
            phoneMap.put("isDefault", "0");
            phoneJsonList.add(new JSONObject(phoneMap));
        }

        if (addresses == null || addresses.size() == 0) {
            ToastHelper.show(context, "地址不能为空");
            return null;
        }

        // 构建地址 JSON 列表
        for (int i = 0; i < addresses.size(); i++) {
            Map<String, String> addrMap = new HashMap<>();
            addrMap.put("addressId", addresses.get(i).getAddressId());
            addrMap.put("detaileDisplay", addresses.get(i).getSimpleAddress());
            addrMap.put("detailedAddress", addresses.get(i).getDetailedAddress());
            addrMap.put("addressTagId", addresses.get(i).getTagId());
            addrMap.put("isDefault", "0");
            addrMap.put("zipCode", "");
            addrMap.put("longitude", "0");
            addrMap.put("latitude", "0");
            addressJsonList.add(new JSONObject(addrMap));
        }

        // 组装顶层 JSON
        jsonMap.put("createUserId", contact.getCreateUserId());
        jsonMap.put("contactName", contactName);
        // nameAbbr comes from getNameInitial, so a name starting with a digit or symbol gives a
        // null value here.
        jsonMap.put("nameAbbr", getNameInitial(contactName));
        jsonMap.put("defaultPhone", phones.get(0).getNumber());
        jsonMap.put("defaultAddressId", addresses.get(0).getAddressId());
        jsonMap.put("contactDetailedDddress", addresses.get(0).getDetailedAddress());
        jsonMap.put("contactDetaileDisplay", addresses.get(0).getSimpleAddress());
        jsonMap.put("reMark", "");
        jsonMap.put("birthday", "");
        jsonMap.put("gender", "-1");
        // The groups come from selectedGroupNames, not from the selectedGroups parameter.
        jsonMap.put("groupIds", selectedGroupNames);
        // The phone and address lists are nested as JSON arrays under "comm" and "addr".
        jsonMap.put("comm", new JSONArray(phoneJsonList));
        jsonMap.put("addr", new JSONArray(addressJsonList));

        return new JSONObject(jsonMap).toString();
    }

    /**
     * 从 Intent 的 phoneContact 读取电话簿联系人
     * 用于"从电话簿新增"场景，预填姓名和电话到表单
     */
    private void loadContactFromIntent() {
        // If the "phoneContact" extra is missing, the form is left empty.
        PhoneContactInfo contactInfo = (PhoneContactInfo) getIntent()
                .getSerializableExtra("phoneContact");
        if (contactInfo == null) return;

        nameEdit.setText(contactInfo.getName());
        // Puts the cursor after the prefilled name.
        nameEdit.setSelection(contactInfo.getName().length());

        List<String> phoneNums = contactInfo.getPhoneNumbers();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Each phone-book number becomes its own row. No text watcher is attached to these rows,
        // unlike rows added with the add-number button.
        for (int i = 0; i < phoneNums.size(); i++) {
            LinearLayout row = (LinearLayout) inflater.inflate(R.layout.item_contacts_add_phone, null);
            PhoneRowHolder holder = new PhoneRowHolder(this, null);
            String num = phoneNums.get(i);
            PhoneRowHolder.setDeleteView(holder, (ImageView) row.findViewById(R.id.img_contacts_add_delete));
            PhoneRowHolder.setLabelView(holder, (TextView) row.findViewById(R.id.tv_contacts_add_label));
            PhoneRowHolder.setNumberEdit(holder, (EditText) row.findViewById(R.id.et_contacts_add_phone));
            PhoneRowHolder.getDeleteView(holder).setOnClickListener(new PhoneRowFillListener(this, row));
            PhoneRowHolder.getLabelView(holder).setOnClickListener(new PhoneRowRemoveListener(this, holder));
            PhoneRowHolder.getNumberEdit(holder).setText(num);
            row.setTag(holder);
            // Each row is inserted before the last child, so the numbers keep their phone-book
            // order.
            phoneContainer.addView(row, phoneContainer.getChildCount() - 1);
        }
    }

    // ==================== 编辑模式数据回显 ====================

    /**
     * 填充联系人信息表单（编辑模式专用）
     * 将 originalContact 及原始手机号、地址、分组回显到 UI
     */
    private void populateEditForm() {
        // All four steps read the original data, so the original contact and lists must already be
        // set.
        fillBasicInfo();
        fillPhoneRows();
        fillAddressRows();
        fillGroupText();
    }

    /** 回显基本信息：头像 + 姓名 */
    private void fillBasicInfo() {
        // In the edit flow the mode is "edit", and avatarLoader is only created for that mode.
        if (!mode.equals("add")) {
            avatarLoader.displayImage(avatarView, originalContact.getAvatarUrl());
        }
        nameEdit.setText(originalContact.getName());
        // Puts the cursor after the name.
        nameEdit.setSelection(nameEdit.length());
    }

    /**
     * 回显手机号列表
     * 每行：类型标签 + 号码输入框
     */
    private void fillPhoneRows() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Each row's holder gets the original label type, id and tag id, so collectEditedContact
        // can send them back with the edit.
        for (int i = 0; i < originalPhones.size(); i++) {
            LinearLayout row = (LinearLayout) inflater.inflate(R.layout.item_contacts_add_phone, null);
            PhoneRowHolder holder = new PhoneRowHolder(this, null);
            ContactPhone phone = originalPhones.get(i);
            PhoneRowHolder.setDeleteView(holder, (ImageView) row.findViewById(R.id.img_contacts_add_delete));
            PhoneRowHolder.setLabelView(holder, (TextView) row.findViewById(R.id.tv_contacts_add_label));
            PhoneRowHolder.setNumberEdit(holder, (EditText) row.findViewById(R.id.et_contacts_add_phone));
            // The watcher is given the original phone object. It is attached before the number is
            // set, so it also receives this first text change.
            PhoneRowHolder.getNumberEdit(holder).addTextChangedListener(new PhoneRowTextWatcher(this, phone));
            PhoneRowHolder.getDeleteView(holder).setOnClickListener(new PhoneRowEditListener(this, row));
            PhoneRowHolder.getLabelView(holder).setOnClickListener(new PhoneRowDeleteListener(this, holder));
            PhoneRowHolder.setLabelType(holder, phone.getLabelType());
            PhoneRowHolder.setId(holder, phone.getId());
            PhoneRowHolder.setTagId(holder, phone.getTagId());
            PhoneRowHolder.getLabelView(holder).setText(originalPhones.get(i).getLabelName());
            PhoneRowHolder.getNumberEdit(holder).setText(phone.getNumber());
            row.setTag(holder);
            phoneContainer.addView(row, phoneContainer.getChildCount() - 1);
        }
    }

    /**
     * 回显地址列表
     * 每行：类型标签 + 简略地址与详细地址
     */
    private void fillAddressRows() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // The row shows the simple and detailed address joined with no separator. For example,
        // "Area" and "Street 1" are shown as "AreaStreet 1".
        for (int i = 0; i < originalAddresses.size(); i++) {
            LinearLayout row = (LinearLayout) inflater.inflate(R.layout.item_contacts_add_address, null);
            AddressRowHolder holder = new AddressRowHolder(this, null);
            ContactAddress addr = originalAddresses.get(i);
            AddressRowHolder.setAddressId(holder, addr.getAddressId());
            AddressRowHolder.setSimpleAddress(holder, addr.getSimpleAddress());
            AddressRowHolder.setDetailedAddress(holder, addr.getDetailedAddress());
            AddressRowHolder.setDeleteView(holder, (ImageView) row.findViewById(R.id.img_contacts_add_delete));
            AddressRowHolder.setLabelView(holder, (TextView) row.findViewById(R.id.tv_contacts_add_label));
            AddressRowHolder.setAddressView(holder, (TextView) row.findViewById(R.id.tv_contacts_add_address_details));
            AddressRowHolder.getDeleteView(holder).setOnClickListener(new AddressRowAvatarListener(this, row));
            AddressRowHolder.getLabelView(holder).setOnClickListener(new AddressRowEditListener(this, holder));
            AddressRowHolder.getAddressView(holder).setOnClickListener(new AddressRowDeleteListener(this, holder));
            AddressRowHolder.setLabelType(holder, addr.getLabelType());
            AddressRowHolder.setId(holder, addr.getId());
            AddressRowHolder.setTagId(holder, addr.getTagId());
            AddressRowHolder.setAddressId(holder, addr.getAddressId());
            AddressRowHolder.getLabelView(holder).setText(addr.getLabelName());
            // The label, id and tag id set above are what collectEditedContact reads when the edit
            // is submitted.
            AddressRowHolder.getAddressView(holder).setText(addr.getSimpleAddress() + addr.getDetailedAddress());
            row.setTag(holder);
            addressContainer.addView(row, addressContainer.getChildCount() - 1);
        }
    }

    /**
     * 地址选择返回后填充地址行
     * resultCode 为 1 时新增一行，否则更新当前选中的地址行
     */
    private void fillAddressRow(String addressId, String simpleAddr, String detailAddr, int resultCode) {
        // A resultCode of 1 appends a new row. That row gets no label type, tag id or label text,
        // so collectFormData later gives it the default tag id.
        if (resultCode == 1) {
            LinearLayout row = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_contacts_add_address, null);
            AddressRowHolder holder = new AddressRowHolder(this, null);
            AddressRowHolder.setAddressId(holder, addressId);
            AddressRowHolder.setSimpleAddress(holder, simpleAddr);
            AddressRowHolder.setDetailedAddress(holder, detailAddr);
            AddressRowHolder.setDeleteView(holder, (ImageView) row.findViewById(R.id.img_contacts_add_delete));
            AddressRowHolder.setLabelView(holder, (TextView) row.findViewById(R.id.tv_contacts_add_label));
            AddressRowHolder.setAddressView(holder, (TextView) row.findViewById(R.id.tv_contacts_add_address_details));
            AddressRowHolder.getDeleteView(holder).setOnClickListener(new AddressAvatarListener(this, row));
            AddressRowHolder.getLabelView(holder).setOnClickListener(new AddressEditListener(this, holder));
            AddressRowHolder.getAddressView(holder).setOnClickListener(new AddressDeleteListener(this, holder));
            AddressRowHolder.getAddressView(holder).setText(simpleAddr + detailAddr);
            row.setTag(holder);
            addressContainer.addView(row, addressContainer.getChildCount() - 1);
        } else {
            // Any other resultCode updates only the row whose holder is the same object as
            // currentAddressRow. If no row matches, nothing changes.
            for (int i = 0; i < addressContainer.getChildCount() - 1; i++) {
                AddressRowHolder holder = (AddressRowHolder) addressContainer.getChildAt(i).getTag();
                if (holder == currentAddressRow) {
                    AddressRowHolder.setAddressId(holder, addressId);
                    AddressRowHolder.setSimpleAddress(holder, simpleAddr);
                    AddressRowHolder.setDetailedAddress(holder, detailAddr);
                    AddressRowHolder.getAddressView(holder).setText(simpleAddr + detailAddr);
                }
            }
        }
    }

    /** 回显分组信息：显示分组名称，并记录分组ID */
    private void fillGroupText() {
        // Joins group names and group ids with commas. For example, (Family, g1) and (Work, g2)
        // give "Family,Work" and "g1,g2".
        StringBuffer nameBuffer = new StringBuffer();
        StringBuffer idBuffer = new StringBuffer();
        for (int i = 0; i < originalGroups.size(); i++) {
            nameBuffer.append(originalGroups.get(i).getName());
            idBuffer.append(originalGroups.get(i).getGroupId());
            if (i != originalGroups.size() - 1) {
                nameBuffer.append(",");
                idBuffer.append(",");
            }
        }
        // Only selectedGroupNames is filled; selectedGroupIds stays "", so groups stays empty
        // until the picker returns. hasUnsavedChanges relies on this.
        selectedGroupNames = idBuffer.toString();
        // The group area is shown only when there is at least one name.
        if (!TextUtils.isEmpty(nameBuffer)) {
            groupNameText.setText(nameBuffer.toString());
            groupLayout.setVisibility(View.VISIBLE);
        }
    }

    // ==================== 网络操作 ====================

    /**
     * 查询联系人详情（编辑模式初始化）
     * 回调 ContactCreateCallback
     */
    private void createContact(String mid, String cid) {
        // Requests the contact's details. The callback is built with this activity passed twice
        // and false as its flag.
        ContactApi.getContactMsg(new ContactCreateCallback(this, this, false), mid, cid);
    }

    /**
     * 更新联系人（编辑模式点完成后提交）
     * 回调 MemberUpdateCallback
     */
    private void updateMemberContact(String memberId, String contactId, String json, Bitmap avatar) {
        MemberUpdateCallback cb = new MemberUpdateCallback(this, this, false);
        // A stream is sent only when a new avatar was cropped. Otherwise null is passed, and only
        // the JSON is sent.
        ByteArrayInputStream stream = avatar != null ? BitmapUtils.toInputStream(avatar) : null;
        Log.i("@@@", "memberId = " + memberId);
        Log.i("@@@", "contactId = " + contactId);
        ContactApi.updateContact(cb, memberId, contactId, json, stream);
    }

    /**
     * 删除联系人
     * 回调 ContactDeleteCallback
     */
    private void deleteContact(String userId, String contactId) {
        // The contact id is passed to the callback as well as the request.
        ContactApi.deleteMemberContact(new ContactDeleteCallback(this, this, true, contactId), userId, contactId);
    }

    /**
     * 上传头像 + 联系人数据
     * 回调 AvatarUploadCallback
     */
    private void uploadAvatar(String userId, String json, Bitmap avatar) {
        // The avatar is converted to a stream without first checking whether one was chosen.
        ContactApi.addContact(new AvatarUploadCallback(this, this, false),
                userId, json, BitmapUtils.toInputStream(avatar));
    }

    // ==================== 头像操作 ====================

    /** 显示裁剪后的头像到 ImageView */
    private void showCroppedAvatar(Intent data) {
        // The crop screen returns the bitmap in the extras under "data", because cropImage sets
        // return-data.
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            avatarBitmap = (Bitmap) bundle.getParcelable("data");
            // The raw bitmap is kept for uploading, while the view shows the version returned by
            // toDisplayBitmap.
            avatarView.setImageBitmap(BitmapUtils.toDisplayBitmap(avatarBitmap));
        }
    }

    /**
     * 裁剪图片（调用系统裁剪 Activity）
     *
     * @param uri   图片URI
     * @param size  输出尺寸（像素）
     */
    private void cropImage(Uri uri, int size) {
        // Uses an implicit crop action and asks for a square crop, with the result returned as a
        // bitmap in the extras instead of as a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    /** 生成临时照片文件名："IMG_yyyyMMdd_HHmmss.jpg" */
    @SuppressLint("SimpleDateFormat")
    private String createPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // 'IMG' is quoted so it is written as literal text. The current time is formatted in the
        // default locale and time zone, so a capture at 14:05:09 gives a name ending in
        // _140509.jpg.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    // ==================== 辅助方法 ====================

    /** 根据姓名、电话、地址是否都已填写，更新保存按钮的颜色和状态 */
    private void updateSaveButtonState() {
        // Re-reads the form first, so the checks below use fresh phone and address lists.
        collectFormData();
        // Save is enabled only when there is a name, at least one phone (which needs the first
        // phone row to be filled) and at least one address row. A group is not required.
        if (TextUtils.isEmpty(nameEdit.getText())
                || phones.size() <= 0
                || addresses.size() <= 0) {
            setRightTextColor(getResources().getColor(R.color.action_def_text));
            setRightEnabled(false);
        } else {
            setRightTextColor(getResources().getColor(R.color.actionbar_text));
            setRightEnabled(true);
        }
    }


}
