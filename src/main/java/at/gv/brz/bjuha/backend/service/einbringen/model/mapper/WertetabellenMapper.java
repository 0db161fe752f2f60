/*
 * Converts the Wertetabellen response into a WertetabellenDo: each Rechtsform code maps to its
 * name, and each URKT becomes a UrktDo with its code, line number, text and optional MULTI range.
 */
package at.gv.brz.bjuha.backend.service.einbringen.model.mapper;

import at.gv.brz.bjuha.backend.service.einbringen.model.WertetabellenDo;
import at.gv.brz.bjuha.backend.service.einbringen.model.wertetabellen.UrktDo;

import ns.firmenbuch_justiz_gv_at.abfrage.v2.fbwertetabellen.WERTETABELLENV2RESPONSE;

public final class WertetabellenMapper {

	private WertetabellenMapper() {
	}

	public static WertetabellenDo map(WERTETABELLENV2RESPONSE wertetabellen) {
		WertetabellenDo wertetabellenDo = new WertetabellenDo();
		// A repeated code keeps its first position in the map but takes the last name.
		for (WERTETABELLENV2RESPONSE.RECHTSFORM rechtsform : wertetabellen.getRECHTSFORMS()) {
			wertetabellenDo.getRechtsformen().put(rechtsform.getCDE(), rechtsform.getTXT());
		}
		for (WERTETABELLENV2RESPONSE.URKT urkt : wertetabellen.getURKTS()) {
			WERTETABELLENV2RESPONSE.URKT.MULTI multi = urkt.getMULTI();
			// Without MULTI the range stays null.
			wertetabellenDo.getUrktliste().add(new UrktDo(urkt.getCDE(), urkt.getZLNR(), urkt.getTXT(),
				multi == null ? null : new UrktDo.Multi(multi.getZLNRVON(), multi.getZLNRBIS(), multi.isINKLLETZTEZEILE())));
		}
		return wertetabellenDo;
	}
}
