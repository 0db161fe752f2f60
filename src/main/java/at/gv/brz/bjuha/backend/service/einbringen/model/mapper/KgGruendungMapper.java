/*
 * Maps a KG Gruendung Begehren through BegehrenMapper with code KG and art GRUENDUNG; no Auszug is
 * passed, so auszugdaten stays null.
 */
package at.gv.brz.bjuha.backend.service.einbringen.model.mapper;

import at.gv.brz.bjuha.backend.service.einbringen.model.BegehrenDo;

import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenkg.FBBegehrenKGGruendung;

public final class KgGruendungMapper {

	private KgGruendungMapper() {
	}

	public static BegehrenDo map(FBBegehrenKGGruendung begehren, boolean makeJaxbRef, String pdfPruefsummePrePostfix) {
		return BegehrenMapper.map("KG", "GRUENDUNG", null, begehren.getFBAntrag(), makeJaxbRef, pdfPruefsummePrePostfix);
	}
}
