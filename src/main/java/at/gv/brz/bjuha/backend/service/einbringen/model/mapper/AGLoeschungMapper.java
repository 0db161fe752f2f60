/*
 * Maps an AG Loeschung Begehren into a BegehrenDo by passing its Auszug and Antrag to
 * BegehrenMapper, with Rechtsform code AG and art LOESCHUNG.
 */
package at.gv.brz.bjuha.backend.service.einbringen.model.mapper;

import at.gv.brz.bjuha.backend.service.einbringen.model.BegehrenDo;

import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenag.FBBegehrenAGLoeschung;

public final class AGLoeschungMapper {

	private AGLoeschungMapper() {
	}

	public static BegehrenDo map(FBBegehrenAGLoeschung begehren, boolean makeJaxbRef, String pdfPruefsummePrePostfix) {
		return BegehrenMapper.map("AG", "LOESCHUNG", begehren.getFBAuszug(), begehren.getFBAntrag(), makeJaxbRef, pdfPruefsummePrePostfix);
	}
}
