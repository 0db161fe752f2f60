/*
 * Maps an EU Gruendung Begehren through BegehrenMapper with code EU and art GRUENDUNG; no Auszug
 * is passed, so auszugdaten stays null.
 */
package at.gv.brz.bjuha.backend.service.einbringen.model.mapper;

import at.gv.brz.bjuha.backend.service.einbringen.model.BegehrenDo;

import ns.firmenbuch_justiz_gv_at.begehren.fbbegehreneu.FBBegehrenEUGruendung;

public final class EUGruendungMapper {

	private EUGruendungMapper() {
	}

	public static BegehrenDo map(FBBegehrenEUGruendung begehren, boolean makeJaxbRef, String pdfPruefsummePrePostfix) {
		return BegehrenMapper.map("EU", "GRUENDUNG", null, begehren.getFBAntrag(), makeJaxbRef, pdfPruefsummePrePostfix);
	}
}
