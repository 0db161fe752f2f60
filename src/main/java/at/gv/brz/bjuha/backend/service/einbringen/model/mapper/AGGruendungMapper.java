/*
 * Maps an AG Gruendung Begehren through BegehrenMapper with code AG and art GRUENDUNG; no Auszug
 * is passed, so auszugdaten stays null.
 */
package at.gv.brz.bjuha.backend.service.einbringen.model.mapper;

import at.gv.brz.bjuha.backend.service.einbringen.model.BegehrenDo;

import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenag.FBBegehrenAGGruendung;

public final class AGGruendungMapper {

	private AGGruendungMapper() {
	}

	public static BegehrenDo map(FBBegehrenAGGruendung begehren, boolean makeJaxbRef, String pdfPruefsummePrePostfix) {
		return BegehrenMapper.map("AG", "GRUENDUNG", null, begehren.getFBAntrag(), makeJaxbRef, pdfPruefsummePrePostfix);
	}
}
