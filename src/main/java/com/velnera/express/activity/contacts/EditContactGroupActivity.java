/*
 * Lets the user create a contact tag or edit an existing tag's name and members, then creates,
 * updates or deletes it through ContactApi. initData picks the mode from the "new" extra: a new
 * tag builds its members from the passed id list, while an existing tag requests them through
 * MemberLoadCallback, and the static accessors give outside classes access to private fields and
 * to populateContacts. Members live in the contacts list shown by the grid; the two cells after
 * them open the member picker or toggle delete mode, and the picker's result replaces the list.
 * One ConfirmDialog field serves both the discard prompt and the delete prompt, told apart by
 * deleteRequested.
 */
package com.velnera.express.activity.contacts;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.velnera.express.R;
import com.velnera.express.activity.BaseActivity;
import com.velnera.express.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountHelper;
import unnamed.AppActivityManager;
import unnamed.ConfirmDialog;
import unnamed.ContactApi;
import unnamed.ContactGroupAdapter;
import unnamed.ContactGroupManager;
import unnamed.ContactModel;
import unnamed.GroupCreateCallback;
import unnamed.GroupDeleteCallback;
import unnamed.GroupNameWatcher;
import unnamed.GroupUpdateCallback;
import unnamed.MemberLoadCallback;
import unnamed.ToastHelper;
import unnamed.UpdateHelper;

/**
 * 标签成员
 */
public class EditContactGroupActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ClearEditText nameEditText;
	private GridView gridView;
	private Button deleteButton;

	private ArrayList<String> contactIds;
	private String groupId;
	private String groupName;
	private boolean deleteMode;
	private boolean newGroup;
	/**
	 * Set by the delete button and cleared by confirmExit, so the shared dialog's confirm button
	 * deletes the tag only when the delete prompt opened it, and otherwise just closes the screen.
	 */
	private boolean deleteRequested;
	private ConfirmDialog dialog;
	/**
	 * Member count that confirmExit compares against to detect unsaved changes; in this class it
	 * is written only through setOriginalCount.
	 */
	private int originalCount;

	private ContactGroupManager groupManager;
	private UpdateHelper contactManager;
	/**
	 * Members in grid order; grid positions 0 to size-1 index this list directly.
	 */
	private List<ContactModel> contacts;
	private ContactGroupAdapter contactAdapter;
	private String userId;

	/**
	 * Static accessors that let other classes read managers, set contactIds and originalCount, and
	 * run populateContacts on a given instance.
	 */
	public static ArrayList<String> setContactIds(EditContactGroupActivity activity, ArrayList<String> contactIds) {
		return activity.contactIds = contactIds;
	}

	public static void invokePopulateContacts(EditContactGroupActivity activity) {
		activity.populateContacts();
	}

	public static int setOriginalCount(EditContactGroupActivity activity, int count) {
		return activity.originalCount = count;
	}

	public static UpdateHelper getContactManager(EditContactGroupActivity activity) {
		return activity.contactManager;
	}

	public static ContactGroupManager getGroupManager(EditContactGroupActivity activity) {
		return activity.groupManager;
	}

	@Override
	protected void initData() {
		AppActivityManager.getInstance().addActivity(this);
		setRightLayoutVisibility(View.VISIBLE);
		setRightText("保存");
		setRightTextColor(getResources().getColor(R.color.app_blue_lightlight));
		// Save starts disabled; populateContacts enables it for an existing tag, and removing a
		// member enables it while the name is non-empty.
		setRightEnabled(false);

		initManagers();
		userId = AccountHelper.getUserId(this);

		newGroup = getIntent().getBooleanExtra("new", false);
		if (newGroup) {
			setTitle("新建标签");
			contactIds = getIntent().getStringArrayListExtra("contactIdList");
			populateContacts();
			deleteButton.setVisibility(View.GONE);
		} else {
			setTitle("标签成员");
			groupId = getIntent().getStringExtra("groupId");
			groupName = getIntent().getStringExtra("groupName");
			initNameField();
			// Runs asynchronously; contacts is reset to an empty list first, so the grid and the
			// exit check see no members until the load finishes.
			loadGroupMembers(userId, groupId);
		}

		// Attached after initNameField has filled in the name, so that first setText does not
		// reach the watcher.
		nameEditText.addTextChangedListener(new GroupNameWatcher(this));
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_contact_group_edit);
		nameEditText = (ClearEditText) findViewById(R.id.contact_group_edit_et_name);
		gridView = (GridView) findViewById(R.id.contact_group_edit_gv_contacts);
		deleteButton = (Button) findViewById(R.id.contact_group_edit_btn_delete);

		gridView.setOnItemClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.top_bar_back:
			confirmExit();
			break;
		case R.id.top_bar_right:
			saveGroup();
			break;
		case R.id.dialog_btn_cancel:
			dialog.dismiss();
			break;
		case R.id.dialog_btn_sure:
			dialog.dismiss();
			// deleteRequested tells which prompt this dialog came from: the delete button sets it,
			// while back and confirmExit clear it.
			if (deleteRequested) {
				deleteGroup(userId, groupId);
			} else {
				finish();
			}
			break;
		case R.id.contact_group_edit_btn_delete:
			deleteRequested = true;
			dialog = new ConfirmDialog(this, R.style.dialog, this);
			dialog.setMessage("是否删除此标签");
			dialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With n contacts, position n gives fromRight 1 and opens the picker, position n+1 gives 0
		// and toggles delete mode, and lower positions are members. For 3 contacts, position 3
		// opens the picker and position 4 toggles delete mode.
		int selfIndex = contacts.size() + 2;
		int fromRight = selfIndex - (position + 1);
		if (fromRight == 1) {
			// Rebuilt from the current contacts so the picker starts from members removed or added
			// here, not from the ids first passed in.
			contactIds = new ArrayList<String>();
			Log.i("@@@", "contactList = " + contacts.size());
			for (int i = 0; i < contacts.size(); i++) {
				contactIds.add(contacts.get(i).getId());
			}
			if (deleteMode) {
				deleteMode = false;
				contactAdapter.setDeleteMode(deleteMode);
				contactAdapter.notifyDataSetChanged();
			}
			Intent listIntent = new Intent(this, AddContactsListToGroupActivity.class);
			listIntent.putExtra("groupId", groupId);
			listIntent.putStringArrayListExtra("contactIdList", contactIds);
			startActivityForResult(listIntent, 0);
			overridePendingTransition(R.anim.in_from_right, R.anim.amin_no_move);
		} else if (fromRight == 0) {
			deleteMode = !deleteMode;
			contactAdapter.setDeleteMode(deleteMode);
			contactAdapter.notifyDataSetChanged();
		} else {
			if (deleteMode) {
				// The adapter is replaced rather than notified, so the grid is rebuilt from the
				// shortened list with delete mode kept on.
				contacts.remove(position);
				contactAdapter = new ContactGroupAdapter(context, contacts, deleteMode);
				gridView.setAdapter(contactAdapter);
				// The trimmed name must be non-empty, so a name of only spaces leaves save
				// disabled.
				if (!TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
					setRightTextColor(getResources().getColor(R.color.app_blue_light));
					setRightEnabled(true);
				}
			} else {
				Intent detailsIntent = new Intent(context, MemberContactDetailsActivity.class);
				detailsIntent.putExtra("cid", contacts.get(position).getId());
				detailsIntent.putExtra("hideEdit", true);
				startActivityAnimated(this, detailsIntent);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only resultCode 1 carries the picked id list, which replaces the members; any other
		// result leaves the members as they are.
		if (data != null && resultCode == 1) {
			// Cleared first because populateContacts appends to the existing list.
			contacts.clear();
			contactIds = data.getStringArrayListExtra("contactIdList");
			populateContacts();
			contactAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppActivityManager.getInstance().removeActivity(this);
	}

	private void initManagers() {
		contactManager = new UpdateHelper(this);
		groupManager = new ContactGroupManager(this);
	}

	private void populateContacts() {
		// Created lazily because a new tag reaches this method before any list exists.
		if (contacts == null) {
			contacts = new ArrayList<ContactModel>();
		}
		// Returns before building an adapter, so an empty or missing id list leaves the grid and
		// the save button as they were.
		if (contactIds == null || contactIds.size() <= 0) {
			return;
		}
		for (int i = 0; i < contactIds.size(); i++) {
			String id = contactIds.get(i);
			ContactModel model = contactManager.getContact(id);
			contacts.add(model);
		}
		contactAdapter = new ContactGroupAdapter(this, contacts, deleteMode);
		gridView.setAdapter(contactAdapter);
		// New tags are not enabled here.
		if (!newGroup) {
			setRightTextColor(getResources().getColor(R.color.app_blue_light));
			setRightEnabled(true);
		}
	}

	private void loadGroupMembers(String userId, String groupId) {
		contacts = new ArrayList<ContactModel>();
		MemberLoadCallback apiCallback = new MemberLoadCallback(this, this, true, userId);
		ContactApi.getMemberContactList(apiCallback, userId, groupId);
	}

	/**
	 * 保存
	 */
	private void saveGroup() {
		String groupName = nameEditText.getText().toString();
		// The untrimmed name is checked: empty is rejected, and more than 12 characters is
		// rejected.
		if (TextUtils.isEmpty(groupName)) {
			ToastHelper.show(context, "标签名字不能为空");
			return;
		}
		if (groupName.length() > 12) {
			ToastHelper.show(context, "标签长度不超过12个字");
			return;
		}
		// Joins member ids with commas and no trailing comma, so ids a, b, c give "a,b,c", and no
		// members give an empty string.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < contacts.size(); i++) {
			sb.append(contacts.get(i).getId());
			if (contacts.size() - 1 != i) {
				sb.append(",");
			}
		}
		if (newGroup) {
			Log.i("@@@", "newGroup = " + newGroup);
			createGroup(userId, groupName, sb.toString());
		} else {
			updateGroup(userId, groupId, sb.toString(), groupName);
		}
	}

	private void initNameField() {
		// these built-in groups cannot be renamed or deleted
		if (groupId.equals("5") || groupId.equals("6") || groupId.equals("8")) {
			nameEditText.setFocusable(false);
			nameEditText.setClearEnabled(false);
			nameEditText.setClearIconVisible(false);
			deleteButton.setVisibility(View.GONE);
		}
		nameEditText.setText(groupName);
		nameEditText.setSelection(groupName.length());
	}

	private void confirmExit() {
		// Cleared so that confirming the dialog opened below leaves the screen instead of deleting
		// the tag.
		deleteRequested = false;
		if (newGroup) {
			// A new tag with no name and no members has nothing to lose, so it closes without
			// asking.
			if (TextUtils.isEmpty(nameEditText.getText()) && contacts.size() <= 0) {
				finish();
				return;
			}
			dialog = new ConfirmDialog(this, R.style.dialog, this);
			dialog.show();
		} else {
			// Changes are detected by the trimmed name differing from the loaded name or by the
			// member count differing from originalCount.
			if (!groupName.trim().equals(nameEditText.getText().toString().trim())
					|| originalCount != contacts.size()) {
				dialog = new ConfirmDialog(this, R.style.dialog, this);
				dialog.show();
			} else {
				finish();
			}
		}
	}

	private void createGroup(String userId, String groupName, String contactIds) {
		GroupCreateCallback apiCallback = new GroupCreateCallback(this, this, false, groupName);
		ContactApi.addGroupTag(apiCallback, userId, groupName, contactIds);
	}

	private void updateGroup(String userId, String groupId, String contactIds, String name) {
		GroupUpdateCallback apiCallback = new GroupUpdateCallback(this, this, false);
		ContactApi.moveContactGroup(apiCallback, userId, groupId, contactIds, name);
	}

	private void deleteGroup(String userId, String groupId) {
		GroupDeleteCallback apiCallback = new GroupDeleteCallback(this, this, false, groupId);
		ContactApi.deleteContactGroup(apiCallback, userId, groupId);
	}

}
