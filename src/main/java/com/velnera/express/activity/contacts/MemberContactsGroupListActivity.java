/*
 * Lets the user tick contact tags and returns the choice to the calling screen. initState reads an
 * optional comma-separated "groupId" extra, creates the GroupRepository and a position-to-checked
 * map, and asks ContactApi for the tag list. refreshList rebuilds the adapter from
 * groupRepository.getGroups(). The add button opens an InputDialog, and confirming it creates a
 * tag through GroupCreateCallback. The confirm button in the top bar gathers the ticked rows into
 * three joined strings and finishes with result code 6. Tick state is read and written through the
 * static GroupCheckAdapter.getCheckedStates().
 */
package com.velnera.express.activity.contacts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.velnera.express.R;
import com.velnera.express.activity.BaseActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.AccountHelper;
import unnamed.ContactApi;
import unnamed.GroupCheckAdapter;
import unnamed.GroupCreateCallback;
import unnamed.GroupItem;
import unnamed.GroupLoadCallback;
import unnamed.GroupRepository;
import unnamed.GroupViewHolder;
import unnamed.InputDialog;
import unnamed.ToastHelper;
import unnamed.VersionUtil;

/**
 * 标签列表Activity。
 * 
 */
public class MemberContactsGroupListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    /** 选中的标签Id列表 */
    private List<String> selectedGroupIds;
    /** 标签数据处理助手类 */
    private GroupRepository groupRepository;
    /** 标签适配器 */
    private GroupCheckAdapter groupAdapter;
    /** 添加标签对话框 */
    private InputDialog addGroupDialog;
    /** 用户Id */
    private String userId;
    /** 选中状态的Map集合<位置,选中状态> */
    private HashMap<Integer, Boolean> checkedStates;
    /** 标签列表 */
    private List<GroupItem> groups;

    /** 标签列表视图 */
    private ListView groupListView;
    /** 添加标签按钮 */
    private Button addGroupButton;

    /**
     * 返回选中的标签Id列表
     */
    public static List getSelectedGroupIds(
            MemberContactsGroupListActivity activity) {
        // Null when no "groupId" extra was passed.
        return activity.selectedGroupIds;
    }

    /**
     * 加载标签列表。
     * 
     * @param userId
     *            用户Id
     */
    private void loadGroups(String userId) {
        // The reply goes to GroupLoadCallback. The list view is filled only when refreshList runs.
        ContactApi.getContactGroup(new GroupLoadCallback(this, this, true),
                userId);
    }

    /**
     * 创建一个标签
     * 
     * @param userId
     *            用户Id
     * @param groupName
     *            标签名称
     */
    private void createGroup(String userId, String groupName) {
        // The tag name is sent together with an empty string as the last argument.
        // GroupCreateCallback also receives the name.
        ContactApi.addGroupTag(new GroupCreateCallback(this, this, false,
                groupName), userId, groupName, "");

    }

    /**
     * 返回选中状态的Map集合<位置,选中状态>
     */
    public static HashMap getCheckedStates(
            MemberContactsGroupListActivity activity) {
        // The same map that bindAdapter passes to every new GroupCheckAdapter.
        return activity.checkedStates;
    }

    /**
     * 返回标签数据处理助手类。
     */
    public static GroupRepository getGroupRepository(
            MemberContactsGroupListActivity activity) {
        return activity.groupRepository;
    }

    /**
     * 初始化状态
     */
    @SuppressLint("UseSparseArrays")
    private void initState() {
        // 传递过来的分组Id列表，用于判断编辑Group时用
        String groupId = getIntent().getStringExtra("groupId");
        // For example, "3,7" becomes ["3","7"]. Arrays.asList returns a fixed-size list, so add or
        // remove on selectedGroupIds throws UnsupportedOperationException.
        if (!TextUtils.isEmpty(groupId)) {
            String[] ids = groupId.split(",");
            selectedGroupIds = Arrays.asList(ids);
        }
        // 当前用户Id
        userId = AccountHelper.getUserId(this);
        // 标签数据处理助手类，初始化
        groupRepository = new GroupRepository(this);
        // 选中状态列表，初始化
        checkedStates = new HashMap<Integer, Boolean>();
        // 加载标签列表
        loadGroups(userId);
    }

    /**
     * 刷新列表
     */
    public static void refreshList(MemberContactsGroupListActivity activity) {
        // Reloads the list from the repository, so the repository must already hold the fetched
        // tags.
        activity.bindAdapter();
    }

    /**
     * 绑定适配器，并加载标签数据列表
     */
    private void bindAdapter() {
        // groups is replaced on every call, and a new adapter is built each time with the same
        // checkedStates map.
        groups = groupRepository.getGroups();
        groupAdapter = new GroupCheckAdapter(this, groups, checkedStates);
        groupListView.setAdapter(groupAdapter);
    }

    /**
     * 初始化Activity数据
     */
    @Override
    protected void initData() {
        setTitle("标签");
        setRightLayoutVisibility(View.VISIBLE);
        setRightText("确定");
        setBackVisibility(View.VISIBLE);
        // Runs last so that the title bar is configured before the tag load starts.
        initState();
    }

    /**
     * 初始化Activity界面
     */
    @Override
    protected void initView() {
        setContentView(R.layout.contact_modify_labels);
        groupListView = (ListView) findViewById(R.id.contact_labellist_listview);
        addGroupButton = (Button) findViewById(R.id.contact_labellist_add_btn);
        // 执行适配器点击事件
        groupListView.setOnItemClickListener(this);
        // 执行监听
        addGroupButton.setOnClickListener(this);
    }

    /**
     * 控件的点击事件监听
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 返回
            case R.id.top_bar_back:
                finish();
                break;
            // 添加标签
            case R.id.contact_labellist_add_btn:
                // A new dialog is created on each tap, with this activity as its listener, so its
                // cancel and enter buttons arrive here.
                addGroupDialog = new InputDialog(this,
                        R.style.ContactDialogTips, this);
                addGroupDialog.show();
                break;
            // 对话框取消
            case R.id.contact_input_cancle_btn:
                addGroupDialog.dismiss();
                break;
            // 对话框确定
            case R.id.contact_input_enter_btn:
                String groupName = addGroupDialog.getInputText();
                // An empty name, or one made of spaces only, is rejected.
                if (!groupName.trim().equals("")) {
                    addGroupDialog.dismiss();
                    // 创建标签
                    createGroup(userId, groupName);
                    VersionUtil.hideKeyboard(this);
                } else {
                    ToastHelper.show(context, "标签名不能为空");
                }
                break;
            case R.id.top_bar_right:
                StringBuffer idSb = new StringBuffer();
                StringBuffer groupIdSb = new StringBuffer();
                StringBuffer groupNameSb = new StringBuffer();
                for (int i = 0; i < groups.size(); i++) {
                    // Every position in groups needs an entry in the static map, because the
                    // Boolean is unboxed and a missing entry would throw NullPointerException.
                    if ((Boolean) GroupCheckAdapter.getCheckedStates().get(i)) {
                        GroupItem group = groups.get(i);
                        // Ids and group ids are joined with "," and names with "、". Each carries a
                        // trailing separator that is removed below.
                        idSb.append(group.getId()).append(",");
                        groupIdSb.append(group.getGroupId()).append(",");
                        groupNameSb.append(group.getName()).append("、");
                    }
                }
                Intent intent = new Intent();
                // For example, ticking two rows gives "4,9"-style strings with the last separator
                // removed. If nothing is ticked, the intent has no extras but is still returned
                // with code 6.
                if (idSb.length() > 0) {
                    intent.putExtra("id",
                            idSb.substring(0, idSb.length() - 1).toString());
                    intent.putExtra(
                            "groupId",
                            groupIdSb.substring(0, groupIdSb.length() - 1)
                                    .toString());
                    intent.putExtra(
                            "groupName",
                            groupNameSb.substring(0, groupNameSb.length() - 1)
                                    .toString());
                }
                setResult(6, intent);
                finish();
                break;
        }

    }

    /**
     * 设置点击项选中
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Toggles the row's checkbox through its ViewHolder tag and stores the new state under the
        // row's position.
        GroupViewHolder holder = (GroupViewHolder) view.getTag();
        holder.checkBox.toggle();
        GroupCheckAdapter.getCheckedStates().put(position,
                holder.checkBox.isChecked());
    }
}
