/*
 * Lists the phone's address book in one of two modes chosen by the "sendorrec" extra. With 0 it
 * opens or adds member contacts; with any other value (1 by default) it picks one of the contact's
 * addresses and returns it to the caller. onCreate shows a loading dialog, reads the intent,
 * starts PhoneContactsLoader on a new thread and creates ContactsLoadHandler. Outside helper
 * classes fill phoneContacts, filteredContacts, searchMode and the adapter through the static
 * accessors, and can ask for member matches through invokeQueryMemberMatches. Two broadcast
 * receivers are registered in onCreate and unregistered in onDestroy.
 */
package com.velnera.express.activity.contacts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnera.express.R;
import com.velnera.express.activity.BaseActivity;
import com.velnera.express.activity.PhoneContactsAddressListactivity;
import com.velnera.express.receiver.NetworkReceiver;
import com.velnera.express.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountHelper;
import unnamed.ContactApi;
import unnamed.ContactDbUpdateReceiver;
import unnamed.ContactDeleteReceiver;
import unnamed.ContactsLoadHandler;
import unnamed.LoadingDialog;
import unnamed.MemberMatchHandler;
import unnamed.PhoneContactAddress;
import unnamed.PhoneContactInfo;
import unnamed.PhoneContactsAdapter;
import unnamed.PhoneContactsHelper;
import unnamed.PhoneContactsLoader;
import unnamed.PhoneSearchWatcher;
import unnamed.ResourceHelper;

/**
 * 手机到讯录显示页面，用于选人显示好递通人员标注
 */
@SuppressLint("DefaultLocale")
public class ContactsListToPhoneActivity extends BaseActivity implements
        OnItemClickListener
{
    /**
     * Request code from ResourceHelper.generateId. It is used when starting the address list
     * screen and checked again in onActivityResult.
     */
    public static final int ADDRESS_REQUEST = ResourceHelper.generateId();
    
    /**
     * Shown in onCreate before loading starts; outside classes reach it through getProgressDialog.
     */
    private LoadingDialog progressDialog;

    /**
     * 通讯录列表
     */
    private ListView contactsListView;

    /**
     * Assigned in startContactsThread and exposed to outside classes through getLoaderHandler.
     */
    private Handler loaderHandler;

    /**
     * Full contact list, replaced by outside classes through setPhoneContacts. When searchMode is
     * false, onItemClick indexes into it.
     */
    private List<PhoneContactInfo> phoneContacts = new ArrayList<PhoneContactInfo>();

    private TextView statusText;

    private ImageView statusImage;

    private LinearLayout headerLayout;

    private LinearLayout loadingLayout;

    private ClearEditText searchEditText;

    /**
     * Search results; onItemClick indexes into it instead of phoneContacts while searchMode is
     * true.
     */
    private List<PhoneContactInfo> filteredContacts = new ArrayList<PhoneContactInfo>();

    private PhoneContactsAdapter phoneAdapter;

    /**
     * Chooses which list click positions refer to, so it must match the list the adapter is
     * showing.
     */
    private boolean searchMode = false;

    /**
     * 判断是否是通过联系人进入
     */
    private int sendOrReceive;

    /**
     * Signed-in user id read in readIntentParams and exposed through getCurrentUserId.
     */
    private String currentUserId;
    
    /**
     * Addresses of the tapped contact in picking mode, looked up again on every tap.
     */
    private List<PhoneContactAddress> resultList;
    
    Map<String,Long> contactIdMap = new HashMap<String,Long>();

    private ContactDbUpdateReceiver dbUpdateReceiver;

    private ContactDeleteReceiver deleteReceiver;

    // 供外部回调类访问本界面状态的方法

    public static PhoneContactsAdapter setPhoneAdapter(ContactsListToPhoneActivity activity, PhoneContactsAdapter phoneAdapter) {
        activity.phoneAdapter = phoneAdapter;
        return phoneAdapter;
    }

    public static ClearEditText getSearchEditText(ContactsListToPhoneActivity activity) {
        return activity.searchEditText;
    }

    public static List<PhoneContactInfo> setPhoneContacts(ContactsListToPhoneActivity activity, List<PhoneContactInfo> phoneContacts) {
        activity.phoneContacts = phoneContacts;
        return phoneContacts;
    }

    public static void invokeQueryMemberMatches(ContactsListToPhoneActivity activity, String account, String numbers) {
        activity.queryMemberMatches(account, numbers);
    }

    public static boolean setSearchMode(ContactsListToPhoneActivity activity, boolean searchMode) {
        activity.searchMode = searchMode;
        return searchMode;
    }

    public static List<PhoneContactInfo> getFilteredContacts(ContactsListToPhoneActivity activity) {
        return activity.filteredContacts;
    }

    public static List<PhoneContactInfo> getPhoneContacts(ContactsListToPhoneActivity activity) {
        return activity.phoneContacts;
    }

    public static Context getContext(ContactsListToPhoneActivity activity) {
        return activity.context;
    }

    public static PhoneContactsAdapter getPhoneAdapter(ContactsListToPhoneActivity activity) {
        return activity.phoneAdapter;
    }

    public static ListView getContactsListView(ContactsListToPhoneActivity activity) {
        return activity.contactsListView;
    }

    public static LinearLayout getLoadingLayout(ContactsListToPhoneActivity activity) {
        return activity.loadingLayout;
    }

    public static ImageView getStatusImage(ContactsListToPhoneActivity activity) {
        return activity.statusImage;
    }

    public static TextView getStatusText(ContactsListToPhoneActivity activity) {
        return activity.statusText;
    }

    public static int getSendOrReceive(ContactsListToPhoneActivity activity) {
        return activity.sendOrReceive;
    }

    public static Context getActivityContext(ContactsListToPhoneActivity activity) {
        return activity.context;
    }

    public static Context getHostContext(ContactsListToPhoneActivity activity) {
        return activity.context;
    }

    public static Handler getLoaderHandler(ContactsListToPhoneActivity activity) {
        return activity.loaderHandler;
    }

    public static Context getOwnerContext(ContactsListToPhoneActivity activity) {
        return activity.context;
    }

    public static Context getUiContext(ContactsListToPhoneActivity activity) {
        return activity.context;
    }

    public static LoadingDialog getProgressDialog(ContactsListToPhoneActivity activity) {
        return activity.progressDialog;
    }

    public static String getCurrentUserId(ContactsListToPhoneActivity activity) {
        return activity.currentUserId;
    }

    public static LinearLayout getHeaderLayout(ContactsListToPhoneActivity activity) {
        return activity.headerLayout;
    }

    public static Context getCurrentContext(ContactsListToPhoneActivity activity) {
        return activity.context;
    }

    @SuppressLint("HandlerLeak")
    private void startContactsThread()
    {
        // The loader runs on a new background thread, so reading the address book does not block
        // the UI thread. Any exception while starting it is printed and otherwise ignored.
        PhoneContactsLoader contactsLoader = new PhoneContactsLoader(this);
        try
        {
            new Thread(contactsLoader).start();
            loaderHandler = new ContactsLoadHandler(this);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Left empty; this screen does its setup in onCreate instead.
     */
    @Override
    protected void initData()
    {
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setTitle("手机通讯录选人");
        setRightLayoutVisibility(View.GONE);
        // The loading dialog is shown before the intent is read and before the loader thread
        // starts.
        progressDialog = new LoadingDialog(context);
        progressDialog.show();
        // Sets sendOrReceive and currentUserId before the loader thread and the receivers start.
        readIntentParams();
        startContactsThread();
        IntentFilter intentFilter = new IntentFilter();
        // ContactDbUpdateReceiver listens for this action. Priority only changes the delivery
        // order of ordered broadcasts.
        intentFilter.addAction("update.contacts.list.info.db");
        intentFilter.setPriority(Integer.MAX_VALUE);
        dbUpdateReceiver = new ContactDbUpdateReceiver(this, null);
        registerReceiver(dbUpdateReceiver,intentFilter);
        IntentFilter deleteContactFilter = new IntentFilter();
        // ContactDeleteReceiver listens for this screen-specific action.
        deleteContactFilter.addAction("delete.ContactsListToPhoneActivity.now");
        deleteContactFilter.setPriority(Integer.MAX_VALUE);
        deleteReceiver = new ContactDeleteReceiver(this, null);
        registerReceiver(deleteReceiver, deleteContactFilter);
    }

    @Override
    protected void onDestroy()
    {
        // Unregisters both receivers from onCreate, keeping the register and unregister calls
        // paired.
        unregisterReceiver(dbUpdateReceiver);
        unregisterReceiver(deleteReceiver);
        super.onDestroy();
    }

    private void readIntentParams()
    {
        sendOrReceive = getIntent().getIntExtra("sendorrec", 1);
        currentUserId = AccountHelper.getUserId(this);
    }

    private void queryMemberMatches(String account, String numbers)
    {
        // MemberMatchHandler receives the judgeHasAlreadyAdd response for the given account and
        // numbers.
        ContactApi.judgeHasAlreadyAdd(new MemberMatchHandler(this, this, false), account, numbers);
    }
    
    @Override
    protected void initView()
    {
        setContentView(R.layout.phone_contacts_layout);
        initHeaderView();
        contactsListView = (ListView) findViewById(R.id.phonebookContactsLV);
        searchEditText = (ClearEditText) findViewById(R.id.et_search_keyword);
        contactsListView.setOnItemClickListener(this);
        // PhoneSearchWatcher gets this activity so it can update the filtered list and search mode
        // through the static accessors.
        searchEditText.addTextChangedListener(new PhoneSearchWatcher(this));
    }

    /**
     * 添加header
     */
    private void initHeaderView()
    {
        headerLayout = (LinearLayout) findViewById(R.id.topLayout);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        statusText = (TextView) findViewById(R.id.tvStatus);
        statusImage = (ImageView) findViewById(R.id.ivStatus);
    }

    /**
     * ListView单击事件
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // 0 means the screen was opened from the member contacts list to open or add members. Any
        // other value means it is picking an address.
        if (sendOrReceive == 0)
        {
            PhoneContactInfo phoneContactInfo;
            // This class adds no header view to the list, so position indexes the chosen list
            // directly.
            if (!searchMode)
            {
                phoneContactInfo = phoneContacts.get(position);
            }
            else
            {
                phoneContactInfo = filteredContacts.get(position);
            }
            // Offline, every contact opens the details screen built from the phone's own data,
            // without checking membership.
            if (NetworkReceiver.noConnectivity)
            {
                Intent intent = new Intent(context,
                        PhonebookContactsDetailsActivity.class);
                intent.putExtra("phoneContact", phoneContactInfo);
                startActivityAnimated(this, intent);
            }
            else
            {
                // 判断是否已经加为服务会员，如果加过直接进入到会员联系人详细信息界面
                if (phoneContactInfo.isMember())
                {
                    Intent intent = new Intent(context, MemberContactDetailsActivity.class);
                    intent.putExtra("cid", phoneContactInfo.getId());
                    // 是否隐藏删除按钮
                    intent.putExtra("hideEdit", true);
                    startActivityAnimated(this, intent);
                }
                else
                {
                    // 启动添加联系人界面
                    Intent intent = new Intent(this,
                            AddMemberContactsActivity.class);
                    // 指定传值为调试联系人
                    intent.putExtra("type", "addFromPhone");
                    // 传对象
                    intent.putExtra("phoneContact", phoneContactInfo);
                    startActivityAnimated(this, intent);
                }
            }
        }
        else
        {
            if (!searchMode)
            {
                String contactName = phoneContacts.get(position).getId();
                // The value named contactName is the contact's id, and addresses are looked up by
                // that id.
                resultList = PhoneContactsHelper.getAddresses(context,
                        contactName);
            }
            else
            {
                String contactName = filteredContacts.get(position).getId();
                resultList = PhoneContactsHelper.getAddresses(context,
                        contactName);
            }
            // Exactly one address is returned to the caller at once. Zero or several addresses,
            // for example 3, open PhoneContactsAddressListactivity for that contact instead.
            if (resultList.size() == 1)
            {
                Intent intent = new Intent();
                intent.putExtra("address", resultList.get(0).getAddress());
                setResult(RESULT_OK, intent);
                finish();
            }
            else
            {

                Intent intent = new Intent(context, PhoneContactsAddressListactivity.class);
                if (!searchMode)
                {
                    intent.putExtra("contactsId", phoneContacts.get(position).getId());
                }
                else
                {
                    intent.putExtra("contactsId", filteredContacts.get(position).getId());
                }
                // The chosen address comes back through onActivityResult under ADDRESS_REQUEST.
                startActivityForResult(intent, ADDRESS_REQUEST);
                // 跳转动画
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }

        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data); 
        // Passes the chosen address on to this screen's own caller and closes, so the pick travels
        // back two screens. A cancelled or other result leaves this screen open.
        if(requestCode==ADDRESS_REQUEST&&resultCode==RESULT_OK)
        {
              setResult(RESULT_OK, new Intent().putExtra("address", data.getStringExtra("address")));
              finish();
        }
    }
    
    @Override
    public void onClick(View view)
    {
        super.onClick(view);

        switch(view.getId())
        {
            // Only the back button is handled here; other clicks reach only the base class.
            case R.id.top_bar_back:
                finish();
                break;
        }
    }

}
