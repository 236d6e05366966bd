/*
 * Provides a form for adding or editing a courier contact, in a mode chosen from the launching
 * intent's flags. In edit mode the form is filled from a serialized CourierModel, and those
 * starting values are kept so the back button can detect edits. Picker activities hand back a
 * region, a net or a company through onActivityResult, which stores the ids in regionId, netId and
 * companyId. The save button checks the phone number, then sends the ids and field text to
 * ContactApi as an add or an update, with the response handled by the matching callback. initMode
 * uses deleteButton, so initView must run before initData.
 */
package com.velnera.express.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnera.express.R;
import com.velnera.express.activity.BaseActivity;
import com.velnera.express.activity.SelectAddrListActivity;
import com.velnera.express.activity.SelectCompByAddrListActivity;
import com.velnera.express.activity.SelectDivisionByAddrListActivity;
import com.velnera.express.activity.SelectNetListActivity;
import com.velnera.express.widget.ClearEditText;

import unnamed.AccountHelper;
import unnamed.AddCourierCallback;
import unnamed.BranchOptionListener;
import unnamed.CompanyModel;
import unnamed.ConfirmDialog;
import unnamed.ContactApi;
import unnamed.CourierModel;
import unnamed.DeleteCourierCallback;
import unnamed.DeleteCourierDialogListener;
import unnamed.FindMobileCallback;
import unnamed.LocationCache;
import unnamed.NetModel;
import unnamed.PhoneTextWatcher;
import unnamed.PhoneValidator;
import unnamed.ResourceHelper;
import unnamed.SelectTypeDialog;
import unnamed.StationOptionListener;
import unnamed.ToastHelper;
import unnamed.UpdateCourierCallback;

public class AddImperialCourierActivity extends BaseActivity {

    /**
     * Added to the net picker's intent as a flag when the net field is tapped.
     */
    public static final int netSelectFlag = ResourceHelper.generateId();

    private ClearEditText phoneEdit;
    private ClearEditText nameEdit;
    private TextView netText;

    private TextView regionText;
    private TextView divisionText;

    private Button deleteButton;

    /**
     * initMode compares these against the launching intent's whole flags value. The caller must
     * therefore set the flags to exactly one of them; any other value, including one with an extra
     * flag set, matches neither mode.
     */
    public static final int addMode = ResourceHelper.generateId();
    public static final int editMode = ResourceHelper.generateId();

    private int mode;

    private CourierModel courierModel;

    private String regionId;
    /**
     * Null means no company has been picked; the submit methods send null as an empty string.
     */
    private Long companyId;
    private int netId;
    /**
     * Sent unchanged in both add and update requests; nothing in this class changes it.
     */
    private String pickupFlag = "0";

    private String memberId;

    public int retryCount = 0;
    public boolean isLoading = false;
    public boolean isSaving = false;

    private ConfirmDialog deleteDialog;
    private ConfirmDialog saveDialog;

    public static final String TAG = AddImperialCourierActivity.class.getSimpleName();

    private TextView titleLabel;
    private ImageView avatarView;

    public String extraCode;

    /**
     * These static accessors read the given activity's private fields as they stand, so they
     * return null or 0 until the field has been set.
     */
    public static ConfirmDialog getDeleteDialog(AddImperialCourierActivity activity) {
        return activity.deleteDialog;
    }

    public static CourierModel getCourierModel(AddImperialCourierActivity activity) {
        return activity.courierModel;
    }

    public static int getNetId(AddImperialCourierActivity activity) {
        return activity.netId;
    }

    public static String getRegionId(AddImperialCourierActivity activity) {
        return activity.regionId;
    }

    /** Fills the form with what the server knows of the courier whose phone was typed. */
    public static void showCourier(AddImperialCourierActivity activity, CourierModel courier) {
        activity.nameEdit.setText(courier.getName());
        activity.netText.setText(courier.getNetName());
        activity.regionText.setText(courier.getRegionName());
        activity.divisionText.setText(courier.getDivisionName());
        // Expects a numeric net id; Integer.parseInt throws NumberFormatException for anything
        // else, including an empty string.
        activity.netId = Integer.parseInt(courier.getNetId());
        activity.regionId = courier.getRegionId();
        // An empty or null company id becomes null, which the submit methods later send as ""
        // (e.g. "" -> null -> "").
        activity.companyId = TextUtils.isEmpty(courier.getCompanyId()) ? null : Long.valueOf(courier.getCompanyId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Read once at creation and passed as the member id in every ContactApi call made here.
        memberId = AccountHelper.getUserId(context);
    }

    /**
     * Snapshot of the edit-mode values that hasChanges compares against; these are filled only
     * when initData loads a courier model.
     */
    private String originalName;
    private String originalPhone;
    private String originalNetName;
    private String originalRegionName;
    private String originalDivisionName;

    private void initMode() {
        // Add mode starts with save disabled and gray and the delete button hidden. Edit mode
        // enables save, shows delete and loads the model passed under the "CourierModel" extra,
        // which may be null if the caller left it out.
        mode = getIntent().getFlags();
        if(mode == addMode){
            setTitle("添加快递员");
            setRightText("保存");
            setRightTextColor(getResources().getColor(R.color.gray_value));
            setRightEnabled(false);
            deleteButton.setVisibility(View.GONE);
        }else if(mode == editMode){
            setTitle("编辑快递员");
            setRightText("保存");
            setRightTextColor(getResources().getColor(R.color.logo_yellow));
            setRightEnabled(true);
            courierModel = (CourierModel) getIntent().getSerializableExtra("CourierModel");
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setEnabled(true);
        }
        setRightLayoutVisibility(View.VISIBLE);
        setBackVisibility(View.VISIBLE);
    }


    private void addPhoneWatcher() {
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
    }

    public void verifyPhone() {
        // Sends the typed phone with the member id and the cached longitude and latitude as
        // strings; FindMobileCallback handles the reply.
        FindMobileCallback cb = new FindMobileCallback(this, this, true);
        String phone = phoneEdit.getText().toString();
        ContactApi.ifCollectionAndRegister(cb, memberId, phone, String.valueOf(LocationCache.longitude), String.valueOf(LocationCache.latitude));
    }

    public void deleteCourier() {
        DeleteCourierCallback cb = new DeleteCourierCallback(this, context, true);
        // Without a loaded courier there is no id to delete, so no request is sent.
        if (courierModel != null) {
            ContactApi.deleteMemberCollectExpMember(cb,memberId, courierModel.getId());
        }
    }

    protected void showDeleteDialog() {
        // The dialog is kept in a field so getDeleteDialog can return it; its buttons go to
        // DeleteCourierDialogListener.
        deleteDialog = new ConfirmDialog(this, R.style.custom_dialog_style,
                new DeleteCourierDialogListener(this));
        deleteDialog.setMessage("你确定要删除该快递员？");
        deleteDialog.setTitleVisibility(View.GONE);
        deleteDialog.setNegativeText("取消");
        deleteDialog.setPositiveText("确定");
        deleteDialog.show();
    }

    protected void showSaveDialog() {
        // Passes this activity as the listener; onClick dismisses on dialog_btn_cancel, and on
        // dialog_btn_sure it dismisses and finishes without saving.
        saveDialog = new ConfirmDialog(this, R.style.custom_dialog_style, this);
        saveDialog.setMessage("是否取消保存?");
        saveDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled; anything else leaves the form as it
        // was.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == SelectAddrListActivity.REQUEST_CODE) {
                if (data != null) {
                    // The id arrives as a long and is stored as a string, e.g. 310115 -> "310115";
                    // a missing id becomes "0".
                    regionId = String.valueOf(data.getLongExtra("id", 0));
                    String region = data.getStringExtra("name");
                    regionText.setText(region);
                }
            } else if (requestCode == SelectNetListActivity.REQUEST_CODE) {
                NetModel netModel = (NetModel) data.getSerializableExtra(NetModel.class.getSimpleName());
                netId = netModel.getId();
                String netName = netModel.getName();
                netText.setText(netName);
            }else if(requestCode == SelectDivisionByAddrListActivity.REQUEST_CODE){
                CompanyModel companyModel = (CompanyModel)data.getSerializableExtra("CompModel");
                companyId= companyModel.getId();
                String divisionName = companyModel.getName();
                divisionText.setText(divisionName);
            }else if(requestCode == SelectCompByAddrListActivity.REQUEST_CODE){
                CompanyModel companyModel = (CompanyModel)data.getSerializableExtra("CompModel");
                companyId= companyModel.getId();
                String divisionName = companyModel.getName();
                divisionText.setText(divisionName);
            }
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_imperial_courier_info);
        phoneEdit = (ClearEditText) findViewById(R.id.phoneEdit);
        nameEdit = (ClearEditText) findViewById(R.id.nameEdit);
        netText = (TextView) findViewById(R.id.netText);
        regionText = (TextView) findViewById(R.id.regionText);
        divisionText = (TextView) findViewById(R.id.divisionText);
        titleLabel = (TextView) findViewById(R.id.mobileLabel);
        avatarView = (ImageView) findViewById(R.id.avatarView);
        deleteButton = (Button) findViewById(R.id.btn_delete);


        // Because initData runs after initView, the watcher also sees the phone number set from
        // the courier model in edit mode.
        addPhoneWatcher();



        // All four views send their clicks to onClick, which switches on the view id.
        deleteButton.setOnClickListener(this);
        netText.setOnClickListener(this);
        regionText.setOnClickListener(this);
        divisionText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Must run first so that mode and courierModel are set before the branch below.
        initMode();
        if (mode == editMode && courierModel != null) {
            phoneEdit.setText(courierModel.getMobile());
            nameEdit.setText(courierModel.getName());
            netText.setText(courierModel.getNetName());
            regionText.setText(courierModel.getRegionName());
            divisionText.setText(courierModel.getDivisionName());
            // An unparsable or null net id falls back to 0 and a company id to null; e.g. a
            // company id of "" becomes null and is later sent as "".
            try {
                netId = Integer.parseInt(courierModel.getNetId());
            } catch (NumberFormatException e) {
                netId = 0;
            }
            regionId = courierModel.getRegionId();
            try {
                companyId = Long.parseLong(courierModel.getCompanyId());
            } catch (NumberFormatException e) {
                companyId = null;
            }
            // Taken from the model, not the views, so hasChanges compares against exactly what the
            // server supplied.
            originalName = courierModel.getName();
            originalPhone = courierModel.getMobile();
            originalNetName = courierModel.getNetName();
            originalRegionName = courierModel.getRegionName();
            originalDivisionName = courierModel.getDivisionName();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.top_bar_back:
                // In add mode the screen closes at once only when all five fields are empty;
                // otherwise the user is asked first. In edit mode it asks only if hasChanges
                // reports an edit.
                if(mode==addMode){
                    if(TextUtils.isEmpty(nameEdit.getText().toString())&&
                            TextUtils.isEmpty(phoneEdit.getText().toString())&&
                            TextUtils.isEmpty(netText.getText().toString())&&
                            TextUtils.isEmpty(regionText.getText().toString())&&
                            TextUtils.isEmpty(divisionText.getText().toString())){
                        finish();
                    }else{
                        showSaveDialog();
                    }
                }else if(mode == editMode && hasChanges()){
                    showSaveDialog();
                }else{
                    finish();
                }
                break;
            case R.id.btn_delete:
                showDeleteDialog();
                break;
            case R.id.dialog_btn_cancel:
                saveDialog.dismiss();
                break;
            case R.id.dialog_btn_sure:
                saveDialog.dismiss();
                finish();
                break;
            case R.id.top_bar_right:
                // Only the phone number is checked. Name, net, region and division go out as they
                // stand, so an unpicked net is sent as "0".
                if (!PhoneValidator.isValid(phoneEdit.getText().toString())) {
                    ToastHelper.show(context, "手机号格式不正确");
                    return;
                }
                if (mode == AddImperialCourierActivity.addMode) {
                    submitAdd();
                } else if (mode == AddImperialCourierActivity.editMode) {
                    submitUpdate();
                }
                break;
            case R.id.netText:
                Intent netIntent = new Intent(context, SelectNetListActivity.class);
                netIntent.addFlags(netSelectFlag);
                startActivityForResult(netIntent, SelectNetListActivity.REQUEST_CODE);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.regionText:
                Intent regionIntent = new Intent(context, SelectAddrListActivity.class);
                // Fixed arguments for the region picker; its result comes back under its
                // REQUEST_CODE with "id" and "name" extras.
                regionIntent.putExtra("parentId", 10L);
                regionIntent.putExtra("addLevel", 2);
                regionIntent.putExtra("finishLevel", 5);
                startActivityForResultAnimated(this, regionIntent, SelectAddrListActivity.REQUEST_CODE);
                break;
            case R.id.divisionText:
                // Choosing a division needs both a net and a region, and the toast names whichever
                // is missing.
                if (netText.getText().toString().equals("") && regionText.getText().toString().equals("")) {
                    ToastHelper.show(context, "请先选择快递公司和所属区县！");
                } else if (netText.getText().toString().equals("")) {
                    ToastHelper.show(context, "请先选择快递公司");
                } else if (regionText.getText().toString().equals("")) {
                    ToastHelper.show(context, "请先选择所属区县");
                } else {
                    showDivisionDialog();
                }
                break;
        }
    }

    private void submitAdd() {
        AddCourierCallback cb = new AddCourierCallback(this, context, true);
        // String.valueOf on a null Long yields the text "null", which is replaced by "" so the
        // server gets an empty company id.
        String strCompanyId = String.valueOf(companyId);
        if(strCompanyId.equals("null"))
            strCompanyId = "";
        // The region name is taken from regionText, and two positions are always sent as empty
        // strings.
        ContactApi.addCollectExpMember(cb, memberId,nameEdit.getText().toString(),
                phoneEdit.getText().toString(),regionId,String.valueOf(netId),
                strCompanyId,"",regionText.getText().toString(),"",
                pickupFlag);
    }

    private void submitUpdate() {
        UpdateCourierCallback cb = new UpdateCourierCallback(this, context, true);
        String strCompanyId = String.valueOf(companyId);
        if(strCompanyId.equals("null"))
            strCompanyId = "";
        // Runs only in edit mode and dereferences courierModel for the id of the record to update.
        ContactApi.updateCollectExpMember(cb, courierModel.getId(), memberId,nameEdit.getText().toString(),
                phoneEdit.getText().toString(),regionId,String.valueOf(netId),
                strCompanyId,"",regionText.getText().toString(),"",
                pickupFlag);
    }

    /**
     * 选择所属网点dialog
     */
    private void showDivisionDialog() {
        // Each option's listener receives this activity and the dialog, so the chosen division
        // type can be handled and the dialog closed.
        SelectTypeDialog dialog = new SelectTypeDialog(context);
        dialog.setFirstOption("站 点", new StationOptionListener(this, dialog));
        dialog.setSecondOption("营业分部", new BranchOptionListener(this, dialog));
        dialog.show();
    }

    private boolean hasChanges() {
        boolean hasChanges = false;
        // Any difference in the five texts counts as a change, e.g. name "Li" edited to "Lee"
        // returns true; editing a field and then restoring its text returns false.
        if(!originalName.equals(nameEdit.getText().toString()) || !originalPhone.equals(phoneEdit.getText().toString()) ||
                !originalNetName.equals(netText.getText().toString()) || !originalRegionName.equals(regionText.getText().toString()) ||
                !originalDivisionName.equals(divisionText.getText().toString())){
            hasChanges = true;
            return hasChanges;
        }else{
            return hasChanges;
        }
    }
}
