package com.velnera.express.activity;

import unnamed.ResourceHelper;

/**
 * 选择营业分部：快递公司 "netId" 在区县 "addressId" 的营业分部，所选的以 "CompModel" 返回。
 */
public class SelectDivisionByAddrListActivity extends SelectCompByAddrListActivity {

	public static final int REQUEST_CODE = ResourceHelper.generateId();

	@Override
	protected String compType() {
		return "2";
	}
}
