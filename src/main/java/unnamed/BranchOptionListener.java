/*
 * Branch option of the type dialog. It reuses the station option's flow but opens the division
 * list with that list's request code.
 */
package unnamed;

import com.velnera.express.activity.SelectDivisionByAddrListActivity;
import com.velnera.express.activity.setting.AddImperialCourierActivity;

/**
 * 选"营业分部"：列出所选快递公司在所选区县的营业分部。
 */
public class BranchOptionListener extends StationOptionListener {

	public BranchOptionListener(AddImperialCourierActivity activity, SelectTypeDialog dialog) {
		super(activity, dialog);
	}

	@Override
	protected Class<?> listActivity() {
		// These two overrides are the only difference from the station flow.
		return SelectDivisionByAddrListActivity.class;
	}

	@Override
	protected int requestCode() {
		return SelectDivisionByAddrListActivity.REQUEST_CODE;
	}
}
