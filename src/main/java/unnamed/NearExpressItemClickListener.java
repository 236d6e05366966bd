/*
 * Handles a tap on a nearby-station row. The tapped ExpressStation is copied into a new
 * CompanyModel, and its company and net ids are written into the SendExpressInfo taken from the
 * list page. Both objects are then passed as extras to StationInfoDetailActivity1.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velnera.express.activity.send.ChooseCourierActivity;
import com.velnera.express.activity.send.NearExpressListActivity;
import com.velnera.express.activity.setting.StationInfoDetailActivity1;

/**
 * 点一个站点：为寄件选中它，打开站点详情以便预约。
 */
public class NearExpressItemClickListener implements AdapterView.OnItemClickListener {

	private final NearExpressListActivity activity;

	public NearExpressItemClickListener(NearExpressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list adapter must hold ExpressStation items, otherwise this cast throws
		// ClassCastException.
		ExpressStation station = (ExpressStation) parent.getItemAtPosition(position);
		CompanyModel comp = new CompanyModel();
		comp.setId(station.getCompId());
		// Name and mobile come from the station's responsible person, while the phone field takes
		// the company phone.
		comp.setName(station.getResponsible());
		comp.setMobile(station.getResponsibleTelephone());
		comp.setPhone(station.getCompPhone());
		comp.setCompanyName(station.getNetName());
		comp.setStationName(station.getCompName());
		comp.setLogoUrl(station.getNetImage());
		comp.setStatus(1);
		SendExpressInfo sendInfo = NearExpressListActivity.getSendInfo(activity);
		// Ids are stored as text, so a compId of 12 becomes "12".
		sendInfo.setCompId(String.valueOf(station.getCompId()));
		sendInfo.setNetId(String.valueOf(station.getNetId()));
		Intent intent = new Intent(activity, StationInfoDetailActivity1.class).setFlags(ChooseCourierActivity.intentFlags);
		intent.putExtra("CompModel", comp);
		intent.putExtra("SendExpressInfoBean", sendInfo);
		activity.startActivityAnimated(activity, intent);
	}
}
