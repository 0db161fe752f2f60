/*
 * Maps an OG Gruendung Begehren through BegehrenMapper with code OG and art GRUENDUNG; no Auszug
 * is passed, so auszugdaten stays null.
 */
package at.gv.brz.bjuha.backend.service.einbringen.model.mapper;

import at.gv.brz.bjuha.backend.service.einbringen.model.BegehrenDo;

import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenog.FBBegehrenOGGruendung;

public final class OgGruendungMapper {

	private OgGruendungMapper() {
	}

	public static BegehrenDo map(FBBegehrenOGGruendung begehren, boolean makeJaxbRef, String pdfPruefsummePrePostfix) {
		return BegehrenMapper.map("OG", "GRUENDUNG", null, begehren.getFBAntrag(), makeJaxbRef, pdfPruefsummePrePostfix);
	}
}
