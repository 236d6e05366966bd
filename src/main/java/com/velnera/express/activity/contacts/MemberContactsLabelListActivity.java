/*
 * Lists the contact labels of one type, with type 0 read from the personal set and any other type
 * from the shared set. The list sits in a SwipeListView where the user can add, rename or delete
 * labels. Adding and renaming go through an InputDialog: the dialog carries a label when editing
 * and none when creating, and confirming it sends a remote request whose callback receives this
 * activity. Static wrappers such as insertLabel, refreshLabelUpdate, syncLabelRemote and
 * removeLabel let other classes run the private local-database and list updates. initData uses
 * labelListView, so initView must run first.
 */
package com.velnera.express.activity.contacts;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.velnera.express.R;
import com.velnera.express.activity.BaseActivity;
import com.velnera.express.widget.SwipeListView;

import java.util.List;

import unnamed.AccountHelper;
import unnamed.ContactApi;
import unnamed.ContactLabelHelper;
import unnamed.InputDialog;
import unnamed.LabelAdapter;
import unnamed.LabelCreateCallback;
import unnamed.LabelItemClickListener;
import unnamed.LabelResult;
import unnamed.LabelUpdateCallback;
import unnamed.LabelUpdateRemoteCallback;
import unnamed.ToastHelper;
import unnamed.VersionUtil;

/**
 * 编辑标签Activity。
 * 
 */
public class MemberContactsLabelListActivity extends BaseActivity {
    /** 标签类型，用于选择加载的标签列表 */
    private int labelType;
    /** 标签列表 */
    private List<LabelResult> labels;
    /** 标签适配器 */
    private LabelAdapter labelAdapter;
    /** 标签dialog对话框 */
    private InputDialog labelDialog;
    /** 标签处理助手ContactLabelHelper对象 */
    private ContactLabelHelper labelRepository;
    /** 当前用户Id */
    private String userId;
    /** 默认选中位置 */
    private int selectedIndex;

    /** 标签列表视图 */
    private SwipeListView labelListView;
    /** 添加标签按钮 */
    private Button addLabelButton;

    /**
     * 设置选中的项
     */
    public static int setSelectedIndex(
            MemberContactsLabelListActivity activity, int index) {
        // Assigns and returns the index in one expression.
        return activity.selectedIndex = index;
    }

    /**
     * 返回Activity的Context
     */
    public static Context getHostContext(
            MemberContactsLabelListActivity labelListActivity) {
        return labelListActivity.context;
    }

    /**
     * 添加本地标签
     */
    public static void insertLabel(MemberContactsLabelListActivity activity,
            String userId, String labelName) {
        // Exposes addLabelLocal, which writes to the local store and appends to the list.
        activity.addLabelLocal(userId, labelName);
    }

    /**
     * 根据标签调用远程接口
     */
    public static void syncLabelRemote(MemberContactsLabelListActivity activity,
            String userId, LabelResult label) {
        // Runs saveLabelName, which sends a remote delete for the label's tag id.
        activity.saveLabelName(userId, label);
    }

    /**
     * 删除标签
     */
    public static void removeLabel(MemberContactsLabelListActivity activity,
            LabelResult label) {
        // Exposes deleteLabel, which removes the label from the local store and from the list.
        activity.deleteLabel(label);
    }

    /**
     * 显示编辑标签对话框
     */
    public static void openEditDialog(MemberContactsLabelListActivity activity,
            LabelResult label) {
        // Opens the dialog in edit mode for the given label.
        activity.showEditDialog(label);
    }

    /**
     * 添加标签
     * 
     * @param userId
     *            用户Id
     * @param labelName
     *            标签名称
     */
    private void createLabelRemote(String userId, String labelName) {
        // Only the remote call happens here. The local insert is done separately through
        // insertLabel.
        ContactApi.addPhoneTagType(new LabelCreateCallback(this,
                context, false, labelName), userId, labelName);
    }

    /**
     * 根据标签名称调用远程接口
     * 
     * @param userId
     *            用户id
     * @param label
     *            标签
     */
    private void saveLabelName(String userId, LabelResult label) {
        // Deletes the label's tag on the server by its tag id. The callback keeps the label object
        // itself.
        ContactApi.deleteCommunicationTagType(new LabelUpdateCallback(
                this, this, false, label), userId, label.getTagId());
    }

    /**
     * 显示编辑标签对话框
     * 
     * @param label
     *            标签
     */
    private void showEditDialog(LabelResult label) {
        // setLabel puts the dialog in edit mode: onClick checks getLabel() to choose an update
        // over a create. The input is prefilled from getLabelName.
        labelDialog = new InputDialog(context, R.style.ContactDialogTips, this);
        labelDialog.setDialogTitle("编辑标签");
        labelDialog.setLabel(label);
        labelDialog.setInputText(label.getLabelName());
        labelDialog.show();
    }

    /**
     * 返回选中的位置
     */
    public static int getSelectedIndex(
            MemberContactsLabelListActivity groupListActivity) {
        // Returns the index read from the "index" extra unless setSelectedIndex replaced it.
        return groupListActivity.selectedIndex;
    }

    /**
     * 更新本地标签并刷新列表
     */
    public static void refreshLabelUpdate(
            MemberContactsLabelListActivity activity, LabelResult label) {
        // Exposes updateLabelLocal, which rebuilds the whole list.
        activity.updateLabelLocal(label);
    }

    /**
     * 添加本地标签
     * 
     * @param userId
     *            当前用户Id
     * @param tagName
     *            标签名称
     */
    private void addLabelLocal(String userId, String tagName) {
        // The new label takes the screen's current labelType, so it lands in the list that is
        // showing.
        LabelResult group = new LabelResult();
        group.setUserId(userId);
        group.setTagName(tagName);
        group.setType(labelType);
        long id = labelRepository.insertLabel(group);
        // The id is set only when the insert returns a positive row id. The label is added to the
        // list either way.
        if (id > 0) {
            group.setId((int) id);
        }
        labels.add(group);
        labelAdapter.notifyDataSetInvalidated();
        // Scrolls to the new last row.
        labelListView.setSelection(labels.size() - 1);
    }

    /**
     * 删除当前标签
     */
    private void deleteLabel(LabelResult label) {
        // Resets the swiped row first, then removes the label from the store by id and from the
        // list by object equality.
        labelListView.resetItem(labelListView.currentItem);
        labelRepository.deleteLabel(label.getId());
        labels.remove(label);
        labelAdapter.notifyDataSetInvalidated();
    }

    /**
     * 返回标签列表
     */
    public static List getLabels(MemberContactsLabelListActivity activity) {
        return activity.labels;
    }

    /**
     * 更新远程联系人标签名称
     * 
     * @param label
     *            联系人标签对象LabelResult
     */
    private void updateLabelRemote(LabelResult label) {
        // Sends the tag id with tagName, which onClick has just overwritten with the typed text.
        ContactApi.updateCommTagName(new LabelUpdateRemoteCallback(this,
                this, false, label), userId, label.getTagId(), label.getTagName());
    }

    /**
     * 返回标签类型
     */
    public static int getLabelType(MemberContactsLabelListActivity activity) {
        return activity.labelType;
    }

    /**
     * 更新本地联系人标签名称
     * 
     * @param label
     *            联系人标签对象LabelResult
     */
    private void updateLabelLocal(LabelResult label) {
        // Unlike add and delete, which edit the list in place, this reloads the whole list from
        // the store and sets a new adapter. The id is passed to the store as a string.
        labelListView.resetItem(labelListView.currentItem);
        labelRepository.updateLabel("" + label.getId(), label);
        labels = loadLabels(labelType);
        labelAdapter = new LabelAdapter(this, this, labels,
                labelListView.getRightViewWidth());
        labelListView.setAdapter(labelAdapter);
    }

    /**
     * 返回当前用户Id
     */
    public static String getUserId(MemberContactsLabelListActivity activity) {
        return activity.userId;
    }

    /**
     * 加载标签列表
     */
    private List<LabelResult> loadLabels(int type) {
        // Only 0 selects the personal labels. Every other value selects the shared ones.
        if (type == 0) {
            return labelRepository.getPersonalLabels();
        } else {
            return labelRepository.getSharedLabels();
        }
    }

    /**
     * 初始化Activity数据
     */
    @Override
    protected void initData() {
        setTitle("标签");
        // Defaults when the extras are absent: type 0 and index 1.
        labelType = getIntent()
                .getIntExtra("type", 0);
        selectedIndex = getIntent().getIntExtra("index", 1);
        Log.i("@@@", "index = " + selectedIndex);
        labelRepository = new ContactLabelHelper(this);
        labels = loadLabels(labelType);
        // labelListView is used here, so initView must already have run.
        labelAdapter = new LabelAdapter(this, this, labels,
                labelListView.getRightViewWidth());

        // 数据适配器到UI视图
        labelListView.setAdapter(labelAdapter);
        // 设置默认选中
        labelListView.setSelection(selectedIndex);
        // userId is read after the list is built. The dialog confirm path and the static getter
        // use it.
        userId = AccountHelper.getUserId(this);
    }

    /**
     * 初始化Activity界面
     */
    @Override
    protected void initView() {
        setContentView(R.layout.contact_labels);
        labelListView = (SwipeListView) findViewById(R.id.contact_labels_listview);
        addLabelButton = (Button) findViewById(R.id.contact_labellist_add_btn);

        // 在列表中点击时触发一个事件，获取被选中项的索引
        labelListView.setOnItemClickListener(new LabelItemClickListener(this, null));
        // The dialogs created below also use this activity as their listener, so their buttons
        // arrive in onClick.
        addLabelButton.setOnClickListener(this);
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
                // The label type is returned as the result code. For example, type 0 equals
                // RESULT_CANCELED (0) to the caller.
                setResult(labelType);
                finish();
                break;
            // 添加标签
            case R.id.contact_labellist_add_btn:
                // A dialog with no label set runs in create mode.
                labelDialog = new InputDialog(this, R.style.ContactDialogTips,
                        this);
                labelDialog.show();
                break;
            // 对话框取消
            case R.id.contact_input_cancle_btn:
                labelDialog.dismiss();
                break;
            // 对话框确定
            case R.id.contact_input_enter_btn:
                // The text is trimmed before use, so "  Home " is sent as "Home" and
                // whitespace-only input is rejected.
                String labelName = labelDialog.getInputText().trim();
                if (!labelName.equals("")) {
                    if (labelDialog.getLabel() == null) {
                        createLabelRemote(userId, labelName);
                    } else {
                        LabelResult label = labelDialog.getLabel();
                        // tagName is overwritten with the typed text before the call, which sends
                        // it with the label's tag id.
                        label.setTagName(labelName);
                        updateLabelRemote(label);
                    }
                    // The dialog closes only after a non-empty name has been sent.
                    labelDialog.dismiss();
                    VersionUtil.hideKeyboard(this);
                } else {
                    ToastHelper.show(context, "标签名不能为空");
                }
                break;
        }
    }

}
