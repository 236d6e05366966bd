/*
 * Shows the signed-in user's member contacts in a list, with a header row of shortcut buttons, a
 * search box and an alphabet index bar. initData sends a member-list request through ContactApi
 * with a MemberListHandler. refreshView, reached from outside callbacks through invokeRefreshView
 * or invokeReloadMembers, builds sort keys, sorts the members and binds a new
 * MemberContactsAdapter. Touching the index bar calls scrollToLetter, which briefly shows the
 * letter in a separate floating window and jumps to the first member under that letter. The static
 * accessors expose private fields and methods to the helper classes (handlers, listeners,
 * receivers), each of which is constructed with this activity.
 */
package com.velnera.express.activity.contacts;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnera.express.R;
import com.velnera.express.activity.BaseActivity;
import com.velnera.express.activity.setting.UserLoginActivity;
import com.velnera.express.receiver.NetworkReceiver;
import com.velnera.express.widget.ClearEditText;
import com.velnera.express.widget.LetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AccountHelper;
import unnamed.AddressInfoHandler;
import unnamed.AddressItemClickListener;
import unnamed.AddressListAdapter;
import unnamed.AvatarLoader;
import unnamed.ContactAddress;
import unnamed.ContactApi;
import unnamed.ContactFormOptions;
import unnamed.ContactModel;
import unnamed.LetterTouchListener;
import unnamed.MemberContactsAdapter;
import unnamed.MemberItemClickListener;
import unnamed.MemberListHandler;
import unnamed.MemberListUpdateReceiver;
import unnamed.MemberSearchHandler;
import unnamed.OverlayHideTask;
import unnamed.PhoneValidator;
import unnamed.SearchTextWatcher;
import unnamed.SortKeyComparator;
import unnamed.ToastHelper;
import unnamed.UpdateHelper;

/**
 * 好递通讯录界面
 */
public class ContactsListToMemberActivity extends BaseActivity {

    /**
     * Created in setupLetterOverlay; scrollToLetter uses it to schedule hideOverlayTask after each
     * letter touch.
     */
    private Handler overlayHandler;
    /**
     * 显示当前点击的字母
     */
    private TextView letterOverlay;

    /**
     * 会员联系人列表
     */
    private List<ContactModel> members;

    /**
     * 辅助窗口管理
     */
    private WindowManager windowManager;
    /**
     * 会员联系人列表适配器
     */
    private MemberContactsAdapter memberAdapter;

    /**
     * Scheduled 300 ms after each letter touch. scrollToLetter cancels the pending run before
     * posting again, so only the timer from the latest touch remains.
     */
    private OverlayHideTask hideOverlayTask;
    /**
     * 会员联系人列表的控件
     */
    private ListView memberListView;

    /**
     * Set to the user id in initData. It is passed as the type argument to loadMembers and to
     * memberManager.getMembers, and onResume searches with it. Outside classes can replace it
     * through setKeyword.
     */
    private String keyword;
    /**
     * 会员查询
     */
    private UpdateHelper memberManager;


    /**
     * Created empty in initData, after the member request has already been sent; outside classes
     * reach it through getFilteredMembers.
     */
    private List<ContactModel> filteredMembers;

    private ClearEditText searchBox;

    private ImageView headerImage;
    /**
     * 判断用户是否已经登录
     */
    private boolean loggedIn;

    /**
     * AvatarLoader singleton, configured with ContactFormOptions in initData and handed to outside
     * classes through getSessionManager.
     */
    private AvatarLoader sessionManager;

    /**
     * Alphabet index bar. Its LetterTouchListener leads to scrollToLetter, and refreshView hides
     * the bar when there are no members.
     */
    private LetterListView letterListView;

    /**
     * headerView
     */
    private LinearLayout headerView;
    /**
     * contacts
     */
    private LinearLayout contactsButton;


    /**
     * personal
     */
    private LinearLayout personalButton;
    /**
     * refreshView shows this button only when there is at least one member and the screen is not
     * in address mode.
     */
    private LinearLayout groupButton;

    /**
     * 从哪里进入判断是否是地址簿
     */
    private boolean addressMode = false;
    
    /**
     * 选择地址的集合
     */
    private List<ContactAddress> selectionList = new ArrayList<ContactAddress>();

    /**
     * 通讯录更新的广播接收者，销毁时注销
     */
    private MemberListUpdateReceiver memberListReceiver;

    // 供外部回调类访问本界面状态的方法

    public static String setKeyword(ContactsListToMemberActivity activity, String keyword) {
        // Each setter stores the value and also returns it, so a caller can use the assignment as
        // an expression.
        activity.keyword = keyword;
        return keyword;
    }

    public static List<ContactModel> getFilteredMembers(ContactsListToMemberActivity activity) {
        return activity.filteredMembers;
    }

    public static MemberContactsAdapter setMemberAdapter(ContactsListToMemberActivity activity, MemberContactsAdapter memberAdapter) {
        activity.memberAdapter = memberAdapter;
        return memberAdapter;
    }

    public static void invokeLoadMembers(ContactsListToMemberActivity activity, String type, String cid) {
        activity.loadMembers(type, cid);
    }

    public static void invokeRequestMemberAction(ContactsListToMemberActivity activity, ContactModel memberContacts) {
        activity.requestMemberAction(memberContacts);
    }

    public static void invokeShowSelectionDialog(ContactsListToMemberActivity activity, ContactModel selContactModel, List<ContactAddress> list) {
        activity.showSelectionDialog(selContactModel, list);
    }

    public static boolean setLoggedIn(ContactsListToMemberActivity activity, boolean loggedIn) {
        activity.loggedIn = loggedIn;
        return loggedIn;
    }

    public static List<ContactModel> getMembers(ContactsListToMemberActivity activity) {
        return activity.members;
    }

    public static void invokeScrollToLetter(ContactsListToMemberActivity activity, String s) {
        activity.scrollToLetter(s);
    }

    public static LinearLayout getContactsButton(ContactsListToMemberActivity activity) {
        return activity.contactsButton;
    }

    public static LinearLayout getGroupButton(ContactsListToMemberActivity activity) {
        return activity.groupButton;
    }

    public static LinearLayout getPersonalButton(ContactsListToMemberActivity activity) {
        return activity.personalButton;
    }

    public static LetterListView getLetterListView(ContactsListToMemberActivity activity) {
        return activity.letterListView;
    }

    /**
     * This getter and the other six Context getters (activity, host, owner, UI, current, view) all
     * return the same context field.
     */
    public static Context getContext(ContactsListToMemberActivity activity) {
        return activity.context;
    }

    public static boolean isAddressMode(ContactsListToMemberActivity activity) {
        return activity.addressMode;
    }

    public static Context getActivityContext(ContactsListToMemberActivity activity) {
        return activity.context;
    }

    public static MemberContactsAdapter getMemberAdapter(ContactsListToMemberActivity activity) {
        return activity.memberAdapter;
    }

    public static ListView getMemberListView(ContactsListToMemberActivity activity) {
        return activity.memberListView;
    }

    public static Context getHostContext(ContactsListToMemberActivity activity) {
        return activity.context;
    }

    public static Context getOwnerContext(ContactsListToMemberActivity activity) {
        return activity.context;
    }

    public static Context getUiContext(ContactsListToMemberActivity activity) {
        return activity.context;
    }

    public static String getKeyword(ContactsListToMemberActivity activity) {
        return activity.keyword;
    }

    public static Context getCurrentContext(ContactsListToMemberActivity activity) {
        return activity.context;
    }

    public static boolean isLoggedIn(ContactsListToMemberActivity activity) {
        return activity.loggedIn;
    }

    public static UpdateHelper getMemberManager(ContactsListToMemberActivity activity) {
        return activity.memberManager;
    }

    public static ImageView getHeaderImage(ContactsListToMemberActivity activity) {
        return activity.headerImage;
    }

    public static AvatarLoader getSessionManager(ContactsListToMemberActivity activity) {
        return activity.sessionManager;
    }

    public static void invokeRefreshView(ContactsListToMemberActivity activity) {
        activity.refreshView();
    }

    public static void invokeReloadMembers(ContactsListToMemberActivity activity) {
        activity.reloadMembers();
    }

    public static Context getViewContext(ContactsListToMemberActivity activity) {
        return activity.context;
    }

    public static List<ContactAddress> getSelectionList(ContactsListToMemberActivity activity) {
        return activity.selectionList;
    }

    public static TextView getLetterOverlay(ContactsListToMemberActivity activity) {
        return activity.letterOverlay;
    }
    
    private void showSelectionDialog(final ContactModel selContactModel,final List<ContactAddress> list)
    {
        // The dialog lists the given addresses. AddressItemClickListener receives the list, the
        // chosen contact and the dialog itself to handle a tap on an address.
        final Dialog mCameraDialog = new Dialog(this, R.style.MyDialogStyleBottomCity);
        Window window = mCameraDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // With TOP gravity, y is an offset down from the top edge of the screen, so the dialog
        // opens 300 pixels below it.
        params.y = 300; // 新位置Y坐标
        window.setAttributes(params);
        mCameraDialog.setContentView(R.layout.address_dialog);
        ListView shopListView = (ListView)mCameraDialog.findViewById(R.id.addressListView);
        AddressListAdapter addAdapter = new AddressListAdapter(this,list);
        shopListView.setAdapter(addAdapter);
        shopListView.setOnItemClickListener(new AddressItemClickListener(this, list, selContactModel, mCameraDialog));
        mCameraDialog.setCanceledOnTouchOutside(true);
        mCameraDialog.show();
    
    
    }

    @Override
    public void onClick(View paramView) {
        super.onClick(paramView);
        // The right top-bar button ("添加") is made visible only outside address mode. The add,
        // personal and group actions check connectivity before checking login; the phone contacts
        // action checks login only.
        switch (paramView.getId()) {
        case R.id.top_bar_back:
            finish();
            break;  
        case R.id.top_bar_right:
            // Offline: show the network error toast and return, skipping the login check and all
            // navigation.
            if (NetworkReceiver.noConnectivity) {
                ToastHelper.showNetworkError(context);
                return;
            }
            if (loggedIn) {
                Intent idIntent = new Intent(this, AddMemberContactsActivity.class);
                // ContactsListToPhoneActivity sends "addFromPhone" to the same activity for
                // contacts that come from the phone book.
                idIntent.putExtra("type", "add");
                startActivityAnimated(this, idIntent);
            } else {
                navigateToLogin();
            }
            break;
        case R.id.bt_contacts:
            if (loggedIn) {
                Intent intent = new Intent(this, ContactsListToPhoneActivity.class);
                //代表从联系人进入
                intent.putExtra("sendorrec", 0);
                // ContactsListToPhoneActivity reads "sendorrec" with a default of 1. A value of 0
                // selects its branch that opens or adds member contacts instead of picking an
                // address.
                startActivity(intent);
            } else {
                navigateToLogin();
            }
            break;
        case R.id.bt_personal:
            if (NetworkReceiver.noConnectivity) {
                ToastHelper.showNetworkError(context);
                return;
            }
            if (loggedIn) {
                // In address mode the personal button opens the address dialog with a new contact
                // whose id is empty, together with selectionList. This class never adds to that
                // list; outside classes reach it through getSelectionList.
                if(addressMode){
                    ContactModel contactModel = new ContactModel();
                    contactModel.setId("");
                    showSelectionDialog(contactModel,selectionList);
                }else{
                    Intent personal_intent = new Intent(context, PersonalDataActivity.class);
                    startActivityAnimated(this, personal_intent);

                }
            } else {
                navigateToLogin();
            }
            break;
        case R.id.bt_group:
            if (NetworkReceiver.noConnectivity) {
                ToastHelper.showNetworkError(context);
                return;
            }
            if (loggedIn) {
              Intent contacts_group_intent = new Intent(this,ShowAllGroupActivity.class);
              startActivity(contacts_group_intent);
            } else {
                navigateToLogin();
            }
            break;
        

        }

    }

    private void navigateToLogin() {
        Intent intent = new Intent(this, UserLoginActivity.class);
        // 用以区分那个界面到登录界面
        intent.putExtra("from", 3);
        startActivityAnimated(this, intent);
        // Fade-in animation for the login screen and none for the screen being left.
        overridePendingTransition(R.anim.zf_fade_in, 0);
    }

    /**
     * 为listview 上面添加headerview 才能解决head和上面的空闲
     */
    private LinearLayout addHeadView() {
        // The header row's three buttons send their clicks to this activity's onClick. headerImage
        // is kept for outside classes through getHeaderImage.
        headerView = (LinearLayout) LayoutInflater.from(ContactsListToMemberActivity.this)
                .inflate(R.layout.contacts_list_header_view, null);
        contactsButton = (LinearLayout) headerView.findViewById(R.id.bt_contacts);
        groupButton = (LinearLayout) headerView.findViewById(R.id.bt_group);
        personalButton = (LinearLayout) headerView.findViewById(R.id.bt_personal);
        headerImage = (ImageView) headerView.findViewById(R.id.ivusrimage);
        contactsButton.setOnClickListener(this);
        groupButton.setOnClickListener(this);
        personalButton.setOnClickListener(this);
        return headerView;
    }

    /**
     * 根据文字排序 查找字母位置 滚动到对应的字母下
     */
    private int findLetterPosition(List<ContactModel> list, String str) {
        for (int i = 0; i < list.size(); i++) {
            // Only the sort key's first character is compared; an empty key, from an empty name,
            // matches no letter. The list is sorted by sort key, so the first match is the top of
            // that letter's section. The comparison ignores case because Latin letters in sort keys
            // are uppercased.
            if (list.get(i).getSortKey().length() > 0
                    && str.equalsIgnoreCase(list.get(i).getSortKey().substring(0, 1))) {
                return i;
            }
        }
        // -1 when the list is empty or no sort key starts with the letter; scrollToLetter then
        // leaves the list where it is.
        return -1;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.contacts_main);
        headerView = this.addHeadView();
        memberListView = (ListView) findViewById(R.id.lvcontacts);
        searchBox = (ClearEditText) findViewById(R.id.et_search_keyword);
        // Taps on data rows go to MemberItemClickListener. Because of the header, its positions
        // are shifted by one from the members index.
        memberListView.setOnItemClickListener(new MemberItemClickListener(this, null));
        // isSelectable is false, so the header row is not treated as a selectable list item; its
        // buttons still handle their own clicks.
        memberListView.addHeaderView(headerView, null, false);
        letterListView = (LetterListView) this.findViewById(R.id.MyLetterListView01);
        letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener(this, null));

    }

    private void setupLetterOverlay() {
        // 初始化提示框
        letterOverlay = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        letterOverlay.setVisibility(View.INVISIBLE);
        // The overlay window wraps its content and is neither focusable nor touchable, so touches
        // pass through to the list and the index bar below it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // The overlay is added to the window manager directly, outside the content layout, so
        // onDestroy must remove it.
        windowManager.addView(letterOverlay, lp);

        overlayHandler = new Handler();
        hideOverlayTask = new OverlayHideTask(this, null);
    }

    private void requestMemberAction(ContactModel memberContacts)
    {
        // No request is sent for a null contact. Otherwise AddressInfoHandler, which holds the
        // contact, receives the address-info response for its id.
        AddressInfoHandler getConcatInfoHandle = new AddressInfoHandler(this, this, false, memberContacts);
        if (memberContacts != null) {
            ContactApi.getContactAddressInfo(getConcatInfoHandle, memberContacts.getId());
        }
    }
    
    private void scrollToLetter(String s)
    {
        // The overlay shows the touched letter right away. Each touch removes the pending hide
        // task and posts a new one, so the overlay stays up while the finger keeps sliding.
        letterOverlay.setText(s);
        letterOverlay.setVisibility(View.VISIBLE);
        overlayHandler.removeCallbacks(hideOverlayTask);
        overlayHandler.postDelayed(hideOverlayTask, 300);
        String str = s;
        // Searches members, which refreshView only sorts and keys when the list is not empty.
        int position = findLetterPosition(members, str);
        // 将字母索引和应显示在位置 定位
        Log.i("GetOrderListActivity", str + "  " + position);
        if (position != -1) {
            Log.i("GetOrderListActivity", "find");
            // The list has a header view at position 0 (added in initView), so a data index must
            // be shifted by one. For example, the first member starting with "B" at index 4 is
            // shown at list position 5.
            memberListView.setSelection(position+1);
            Log.i("GetOrderListActivity", "set");
        }
    }
    
    @Override
    protected void onDestroy() {
        // The null check covers an overlay that was never created. Clearing the field stops a
        // second removal.
        if (letterOverlay != null) {
            windowManager.removeView(letterOverlay);
            letterOverlay = null;
        }
        // Unregisters the receiver registered in initData, keeping the two calls paired.
        unregisterReceiver(memberListReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login state is read again on every resume, so coming back from the login screen enables
        // the header actions. A search with the current keyword runs only when the user is signed
        // in.
        loggedIn = AccountHelper.isLoggedIn(this);
        if (loggedIn) {
            refreshSearchResults(keyword);
        }
    }

    @Override
    protected void initData() {
        setTitle("好递通讯录");
        sessionManager = AvatarLoader.getInstance(this);
        sessionManager.setOptions(new ContactFormOptions());
        memberManager = new UpdateHelper(this);
        setupLetterOverlay();
        
        // The "getAddre" intent extra turns on address mode, which hides the contacts and group
        // buttons and turns the personal button into an address picker.
        addressMode = getIntent().getBooleanExtra("getAddre", false);
        if (addressMode) {
            // contactsButton and groupButton come from addHeadView in initView, so they must
            // already exist when this runs.
            contactsButton.setVisibility(View.GONE);
            groupButton.setVisibility(View.GONE);
        }
        else {
            setRightText("添加");
            setRightLayoutVisibility(View.VISIBLE);
            
        }
        IntentFilter UpdateMemberListfilter = new IntentFilter();
        // MemberListUpdateReceiver listens for this action. Priority only changes the delivery
        // order of ordered broadcasts.
        UpdateMemberListfilter.addAction("update.contacts.list.info");
        // 优先初始化
        UpdateMemberListfilter.setPriority(Integer.MAX_VALUE);
        memberListReceiver = new MemberListUpdateReceiver(this, null);
        registerReceiver(memberListReceiver, UpdateMemberListfilter);
        // The user id doubles as the list type for the first load, with an empty cid.
        keyword = AccountHelper.getUserId(this);
        loadMembers(keyword, "");
        filteredMembers = new ArrayList<ContactModel>();
        searchBox.addTextChangedListener(new SearchTextWatcher(this));
        
    }

    private void loadMembers(String type,String cid) {
        
        // The field is replaced by an empty list before the request is sent, so a refreshView that
        // runs before the response shows the empty state.
        members = new ArrayList<ContactModel>();
        MemberListHandler memberHandle = new MemberListHandler(this, this, true, type);
        ContactApi.getMemberContactList(memberHandle, type, cid);
    }

    /**
     * 刷新头部控件样式
     */
    private void refreshView() {
        // With no members, the search box, index bar and group button are hidden; contactsButton
        // keeps its current visibility.
        if (members.size() == 0) {// 没有联系人隐藏快速索引View
            searchBox.setVisibility(View.GONE);
            letterListView.setVisibility(View.GONE);
            groupButton.setVisibility(View.GONE);
        } else {
            searchBox.setVisibility(View.VISIBLE);
            letterListView.setVisibility(View.VISIBLE);
            if (!addressMode) {
                groupButton.setVisibility(View.VISIBLE);
            }
            computeSortKeys();
        }
        // A new adapter is bound on every call, whether or not the list is empty.
        memberAdapter = new MemberContactsAdapter(context, members, false);
        memberListView.setAdapter(memberAdapter);
    }
    
    @SuppressLint("DefaultLocale")
    private void computeSortKeys()
    {
        // Example: for the name "Li 王" the key is "LI " followed by PhoneValidator.toPinyin of 王.
        // Latin letters are uppercased, and other characters such as spaces and digits are kept
        // unchanged.
        for (int i = 0; i < members.size(); i++) {
            String letter = members.get(i).getName();
            char nameChar[] = letter.toCharArray();
            String sortKey = "";
            for (int j = 0; j < nameChar.length; j++) {
                // 遍历该字符串的每个字符，判断中英文

                String charStr = new String(new char[] { nameChar[j] });
                // Only characters from U+4E00 to U+9FA5, the basic CJK ideograph block, are
                // converted to pinyin.
                if (charStr.matches("[\\u4e00-\\u9fa5]")) {
                    charStr = PhoneValidator.toPinyin(nameChar[j]);
                } else if (charStr.matches("[A-Za-z]")) {
                    charStr = charStr.toUpperCase();
                }
                sortKey += charStr;
            }
            // 将中文的转换值赋值
            members.get(i).setSortKey(sortKey);
        }
        if (members.size() > 0) {
            // Sorting by the keys just built is what lets findLetterPosition take the first match
            // as the start of a letter's section.
            Collections.sort(members, new SortKeyComparator(this, null));
        }
    }

    private void reloadMembers()
    {
        // 更新完毕第一步
        members = memberManager.getMembers(keyword);
        // 第二部 刷新界面
        refreshView();
    }

    /**
     * 查询 异步请求
     */
    public void refreshSearchResults(String s) {
       // MemberSearchHandler receives the query string along with the response, so the results can
       // be matched to the query that produced them.
       ContactApi.getMemberMsg(new MemberSearchHandler(this, this, false, s), s);
    }

}
